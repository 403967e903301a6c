/*
 * On success, passes the result and the getFollowingList screen to the owner's runInBackground,
 * hides loading and then reloads that screen. On error, it alerts and hides loading.
 */
package unnamed;

final class LobbyCallbackC implements ResponseCallback {

    private final TwitterUiController owner;

    LobbyCallbackC(final TwitterUiController theOwner){
        owner = theOwner;
    }

    public final void onSuccess(final Object result) {
        owner.runInBackground(TwitterUiController.getFollowingList(owner), result);

        owner.hideLoading();

        TwitterUiController.getFollowingList(owner).onReload();
    }

    public final void onError(final Exception e, final String msg) {
        
        TwitterUiController.showAlert((e != null ? e.toString() + " : " : "") + msg);

        owner.hideLoading();
    }
}
