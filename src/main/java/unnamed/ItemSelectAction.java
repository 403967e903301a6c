/*
 * Menu entry whose selection requests page 1 of photoset photos, 20 per page, passing the item's
 * title first and empty strings for the user id and other text arguments, then shows the loading
 * indicator. A FlickrUrls built with this entry receives the reply, and getOwner exposes the
 * navigator.
 */
package unnamed;

final class ItemSelectAction extends MenuItem{
    private final ResourceItem item;
    private final FlickrNavigator owner;

    ItemSelectAction(final FlickrNavigator owner, final String title, final ResourceItem item){
        super(title);
        this.owner = owner;
        this.item = item;
    }
    public final void onSelected() {
        final int page = 1;
        final int rpp = 20;
        final String userId = "";
        FlickrUrls callback = new FlickrUrls(this);
        FlickrApi.getInstance().getPhotosetPhotos(item.title, userId, "", rpp, page, "", callback);
        FlickrNavigator.getInstance().showLoading();
    }

    static FlickrNavigator getOwner(ItemSelectAction action){
        return action.owner;
    }

}
