/*
 * On success, applies the result to the search screen, reloads it and shows it; on error, reports
 * the message. Both paths hide loading.
 */
package unnamed;

final class SuccessReloadCallback implements Callback2 {
	private final TwitterNavigator owner;

	SuccessReloadCallback(TwitterNavigator twitterNavigator) {
		this.owner = twitterNavigator;
	}

	public final void onSuccess(Object o) {
		owner.applyResult(TwitterNavigator.getSearchScreen(owner), o);
		owner.hideLoading();
		Session session;
		(session = TwitterNavigator.getSearchScreen(owner)).reload();
		TwitterNavigator.getInstance().show(session, true);
	}

	public final void onError(Exception e, String message) {
		// The exception text and a colon are prefixed only when an exception is given.
		TwitterNavigator.showMessage((e != null ? e.toString() + " : " : "") + message);
		owner.hideLoading();
	}
}
