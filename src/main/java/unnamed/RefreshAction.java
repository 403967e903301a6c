package unnamed;

import java.util.Vector;

/**
 * Refresh result of a tweet list: the newer items go on top.
 */
final class RefreshAction implements Callback2 {
	private final TweetListScreen list;

	RefreshAction(TweetListScreen list) {
		this.list = list;
	}

	public final void onSuccess(Object obj) {
		this.list.prependItems((Vector) obj);
		TwitterNavigator.getInstance().hideLoading();
	}

	public final void onError(Exception e, String message) {
		TwitterNavigator.getInstance().hideLoading();
	}
}
