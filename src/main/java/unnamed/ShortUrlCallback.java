/*
 * Result callback that passes loaded data, with the home timeline screen, to the navigator's
 * runInBackground, then hides the loading indicator and enters that screen.
 */
package unnamed;

final class ShortUrlCallback implements Callback2{
    private final  TwitterNavigator owner;

    ShortUrlCallback(TwitterNavigator owner){
        this.owner = owner;
    }

    public final void onSuccess(Object data) {
        owner.runInBackground(TwitterNavigator.getHomeTimeline(owner),data);
        owner.hideLoading();
        TwitterNavigator.getHomeTimeline(owner).onEnter();
    }

    public final void onError(Exception ex, String msg) {
        // The error text is msg alone when ex is null, otherwise the exception's text, " : " and
        // msg; the indicator is hidden in both cases.
        String txt = ((ex != null)?(ex.toString() + " : "):"") + msg;
        TwitterNavigator.showMessage(txt);
        owner.hideLoading();
    }
}
