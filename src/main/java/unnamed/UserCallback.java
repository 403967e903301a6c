/*
 * Result callback that passes data straight to its target screen's accept and hides the
 * navigator's loading indicator. An error only hides the indicator, dropping the exception and
 * message.
 */
package unnamed;

final class UserCallback implements Callback2{

    private final  TweetListScreen target;

    UserCallback(TweetListScreen target){
        this.target = target; 
    }

    public final void onSuccess(Object data) {
        target.accept(data);
        TwitterNavigator.getInstance().hideLoading();
    }

    public final void onError(Exception ex, String msg) {
        TwitterNavigator.getInstance().hideLoading();
    }
}
