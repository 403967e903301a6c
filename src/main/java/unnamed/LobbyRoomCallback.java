/*
 * On success, passes the result and the getFollowersList screen to runInBackground, hides loading
 * and reloads that screen. On error, the alert shows the exception's toString and " : " before the
 * message, or the message alone when the exception is null.
 */
package unnamed;

final class LobbyRoomCallback implements ResponseCallback {

    private final TwitterUiController owner;

    LobbyRoomCallback(final TwitterUiController theOwner){
        owner = theOwner;
    }

    public final void onSuccess(final Object result) {
        owner.runInBackground(TwitterUiController.getFollowersList(owner), result);

        owner.hideLoading();

        TwitterUiController.getFollowersList(owner).onReload();
    }

    public final void onError(final Exception e, final String msg) {
        TwitterUiController.showAlert((e != null ? e.toString() + " : " : "") + msg);
        
        owner.hideLoading();
    }
}
