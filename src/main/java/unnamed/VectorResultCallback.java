/*
 * Appends a successful Vector of results to the tweet list and hides the navigator's loading
 * indicator; on error it only hides the indicator, without reporting the error.
 */
package unnamed;

import java.util.Vector;

final class VectorResultCallback implements Callback2 {

    private final TweetListScreen list;

    VectorResultCallback(TweetListScreen list) {
        this.list = list;
    }

    public final void onSuccess(Object obj) {
        this.list.appendItems((Vector) obj);
        TwitterNavigator.getInstance().hideLoading();
    }

    public final void onError(Exception e, String message) {
        TwitterNavigator.getInstance().hideLoading();
    }
}
