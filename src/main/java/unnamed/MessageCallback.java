/*
 * Callback tied to whichever ItemListScreen is passed at construction. On success, it calls
 * runInBackground with that screen and the result, hides loading, then calls the screen's
 * onReload. On error, it shows an alert and hides loading.
 */
package unnamed;

final class MessageCallback implements ResponseCallback {

    private final ItemListScreen request;

    private final TwitterUiController owner;

    MessageCallback(final TwitterUiController theOwner, final ItemListScreen theRequest){
        owner = theOwner;
        request = theRequest;        
    }

    public final void onSuccess(final Object result) {
        owner.runInBackground(request, result);

        owner.hideLoading();

        request.onReload();
    }

    public final void onError(final Exception e, final String msg) {
        TwitterUiController.showAlert((e != null ? e.toString() + " : " : "") + msg);

        owner.hideLoading();
    }
}
