/*
 * Image-load callback for a photo detail screen: success sets the image on the screen's view,
 * refreshes the screen, then ends loading; an error only ends loading.
 */
package unnamed;

final class CompletionListener implements ResultCallback {
    private final PhotoDetailScreen controller;

    CompletionListener(PhotoDetailScreen screenController) {
        this.controller = screenController;
    }

    public final void onSuccess(Image result) {
        PhotoDetailScreen.getView(this.controller).setImage(result);
        this.controller.refresh();
        FlickrNavigator.getInstance().endLoading();
    }

    public final void onError(String msg) {
        FlickrNavigator.getInstance().endLoading();
    }
}
