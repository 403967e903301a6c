/*
 * Picture screen whose onReload requests 20 contact photos through the shared request singleton,
 * using a CommandCallback bound to this screen, and then refreshes the Player2 singleton. getOwner
 * exposes the stored owner.
 */
package unnamed;

final class OkeyCommand extends PicturesScreen {


    private final Player2 owner;

    OkeyCommand(final Player2 theOwner, final String title) {
        super(title);
        owner = theOwner;
    }

    public final void onReload() {	    
        final CommandCallback callback = new CommandCallback(this);
        FlickrRequests.getInstance().getContactsPhotos(20, 0, 0, 0, "", callback);
        Player2.getInstance().refresh();
    }

    static Player2 getOwner(final OkeyCommand instance) {
        return instance.owner;
    }
}
