/*
 * Response callback that passes a successful result to the screen given at construction through
 * setItemsFromResult and then hides the shared loading indicator; on error it only hides the
 * indicator.
 */
package unnamed;

final class ForwardCallback implements ResponseCallback {

    private final ItemListScreen request;

    ForwardCallback(final ItemListScreen theRequest){
        request = theRequest;
    }

    public final void onSuccess(final Object result) {
        request.setItemsFromResult(result);

        TwitterUiController.getInstance().hideLoading();
    }

    public final void onError(final Exception e, final String msg) {
        TwitterUiController.getInstance().hideLoading();
    }
}
