/*
 * Result callback that hands loaded data to the navigator's trends screen, hides the loading
 * indicator and then enters that screen; failures are shown as a message.
 */
package unnamed;

final class DirectMessageCallback implements Callback2{

    private final  TwitterNavigator owner;

    DirectMessageCallback(TwitterNavigator owner){
        this.owner = owner;
    }

    public final void onSuccess(Object data) {
        TwitterNavigator.getTrends(owner).accept(data);
        owner.hideLoading();
        TwitterNavigator.getTrends(owner).onEnter();
    }

    public final void onError(Exception ex, String msg) {
        // With a null exception only msg is shown; otherwise the text reads "<exception> : <msg>".
        String txt = ((ex != null)?(ex.toString() + " : "):"") + msg;
        TwitterNavigator.showMessage(txt);
        owner.hideLoading();
    }
}
