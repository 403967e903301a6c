/*
 * On success, this callback does not use runInBackground; it hands the result straight to the
 * trends screen's onDataLoaded on the calling thread, then hides loading and reloads that screen.
 * On error, it alerts and hides loading.
 */
package unnamed;

final class StatusCallback implements ResponseCallback {

    private final TwitterUiController owner;

    StatusCallback(final TwitterUiController theOwner){
        owner = theOwner;
    }

    public final void onSuccess(final Object result) {
        TwitterUiController.getTrendsScreen(owner).onDataLoaded(result);

        owner.hideLoading();

        TwitterUiController.getTrendsScreen(owner).onReload();
    }

    public final void onError(final Exception e, final String msg) {
        TwitterUiController.showAlert((e != null ? e.toString() + " : " : "") + msg);

        owner.hideLoading();
    }
}
