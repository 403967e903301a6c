/*
 * Result callback that hands search data to the navigator's trends screen, hides the loading
 * indicator and enters that screen; failures are shown as a message.
 */
package unnamed;

final class SearchCallback implements Callback2{
    private final TwitterNavigator owner;

    SearchCallback(TwitterNavigator owner){
        this.owner = owner;
    }

    public final void onSuccess(Object data) {
        TwitterNavigator.getTrends(owner).accept(data);
        owner.hideLoading();
        TwitterNavigator.getTrends(owner).onEnter();
    }

    public final void onError(Exception ex, String msg) {
        // A null exception leaves msg alone; otherwise the exception's text and " : " come before
        // it.
        String txt = ((ex != null)?(ex.toString() + " : "):"") + msg;
        TwitterNavigator.showMessage(txt);
        owner.hideLoading();
    }
}
