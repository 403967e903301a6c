/*
 * Menu entry whose selection requests contacts' photos, 20 per page, with page and both timestamps
 * at 0 and empty extras, then shows the loading indicator. The reply goes to a
 * ContactsPhotosCallback built with this entry, and getOwner lets package code reach the navigator
 * it holds.
 */
package unnamed;

final class FollowersAction extends MenuItem{
    private final FlickrNavigator owner;

    FollowersAction(final FlickrNavigator owner, final String title){
        super(title);
        this.owner = owner;
    }
    public final void onSelected() {
        final ContactsPhotosCallback callback = new ContactsPhotosCallback(this);
        int page=0;
        int min_timestamp=0;
        int max_timestamp=0;
        String extras="";
        int perpage=20;
        FlickrApi.getInstance().getContactsPhotos(perpage, page, min_timestamp, max_timestamp, extras, callback);
        FlickrNavigator.getInstance().showLoading();

    }

    static FlickrNavigator getOwner(FollowersAction action){
        return action.owner;
    }
}
