/*
 * On success, passes the result and the getHomeTimeline screen to the owner's runInBackground,
 * hides loading and then reloads that screen. On error, it shows an alert and hides loading.
 */
package unnamed;

final class LobbyCallbackB implements ResponseCallback {

    private final TwitterUiController owner;

    LobbyCallbackB(final TwitterUiController theOwner){
        owner = theOwner;
    }

    public final void onSuccess(final Object result) {
        owner.runInBackground(TwitterUiController.getHomeTimeline(owner), result);

        owner.hideLoading();

        TwitterUiController.getHomeTimeline(owner).onReload();
    }

    public final void onError(final Exception e, final String msg) {        
        TwitterUiController.showAlert((e != null ? e.toString() + " : " : "") + msg);

        owner.hideLoading();
    }
}
