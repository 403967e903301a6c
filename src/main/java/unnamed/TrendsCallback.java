/*
 * Result callback that hands trend data to the navigator's trends screen, hides the loading
 * indicator and enters that screen; failures are shown as a message.
 */
package unnamed;

final class TrendsCallback implements Callback2{

    private final TwitterNavigator owner;

    TrendsCallback(TwitterNavigator owner){
        this.owner = owner;
    }

    public final void onSuccess(Object data) {
        TwitterNavigator.getTrends(owner).accept(data);
        owner.hideLoading();
        TwitterNavigator.getTrends(owner).onEnter();
    }

    public final void onError(Exception ex, String msg) {
        // With a null exception only msg is shown; otherwise the exception's text and " : " come
        // first.
        String txt = ((ex != null)?(ex.toString() + " : "):"") + msg;
        TwitterNavigator.showMessage(txt);
        owner.hideLoading();
    }
}
