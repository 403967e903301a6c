/*
 * Photoset screen built around one FeedEntry. Its onReload passes the entry's title as the first
 * argument of getPhotosetPhotos on the shared request singleton, asking for 20 items from page 1
 * with an EditListener bound to this screen, and then refreshes Player2.
 */
package unnamed;

final class ProfileLoadCommand extends PhotosetScreen2 {

    private final FeedEntry request;
    private final Player2 owner;

    ProfileLoadCommand(final Player2 theOwner, final String title, final FeedEntry theRequest) {
        super(title);
        owner = theOwner;
        request = theRequest;
    }

    public final void onReload() {        
        final EditListener callback = new EditListener(this);
        FlickrRequests.getInstance().getPhotosetPhotos(request.title, "", "", 20, 1, "", callback);
        Player2.getInstance().refresh();
    }

    static Player2 getOwner(final ProfileLoadCommand instance) {
        return instance.owner;
    }
}
