/*
 * Result callback bound at construction to one TweetListScreen. Success passes the data with that
 * screen to the navigator's runInBackground, hides the loading indicator and enters the screen, so
 * one class serves any list.
 */
package unnamed;

final class TargetedCallback implements Callback2{

    private final  TweetListScreen target;
    private final TwitterNavigator owner;

    TargetedCallback(TwitterNavigator owner, TweetListScreen target){
        this.owner = owner;
        this.target = target;
    }

    public final void onSuccess(Object data) {
        owner.runInBackground(target,data);
        owner.hideLoading();
        target.onEnter();
    }

    public final void onError(Exception ex, String msg) {
        // With a null exception only msg is shown; the loading indicator is hidden whether or not
        // an exception is present.
        String txt = ((ex != null)?(ex.toString() + " : "):"") + msg;
        TwitterNavigator.showMessage(txt);
        owner.hideLoading();
    }
}
