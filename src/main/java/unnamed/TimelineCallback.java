/*
 * Result callback that passes loaded data, with the navigator's following screen, to
 * runInBackground, then hides the loading indicator and enters that screen; failures appear as a
 * message.
 */
package unnamed;

final class TimelineCallback implements Callback2{
    private final  TwitterNavigator owner;

    TimelineCallback(TwitterNavigator owner){
        this.owner = owner;
    }

    public final void onSuccess(Object data) {
        owner.runInBackground(TwitterNavigator.getFollowing(owner),data);
        owner.hideLoading();
        TwitterNavigator.getFollowing(owner).onEnter();
    }

    public final void onError(Exception ex, String msg) {
        // The error text is msg alone when ex is null, else "<exception> : <msg>".
        String txt = ((ex != null)?(ex.toString() + " : "):"") + msg;
        TwitterNavigator.showMessage(txt);
        owner.hideLoading();
    }
}
