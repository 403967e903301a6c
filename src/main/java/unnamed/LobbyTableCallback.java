/*
 * On success, passes the result and the getPublicTimeline screen to runInBackground, hides loading
 * and reloads that screen. On error, the alert shows the exception text and the message, or the
 * message alone when the exception is null.
 */
package unnamed;

final class LobbyTableCallback implements ResponseCallback {

    private final TwitterUiController owner;

    LobbyTableCallback(final TwitterUiController theOwner){
        owner = theOwner;
    }

    public final void onSuccess(final Object result) {
        owner.runInBackground(TwitterUiController.getPublicTimeline(owner), result);

        owner.hideLoading();

        TwitterUiController.getPublicTimeline(owner).onReload();
    }

    public final void onError(final Exception e, final String msg) {
        TwitterUiController.showAlert((e != null ? e.toString() + " : " : "") + msg);

        owner.hideLoading();
    }
}
