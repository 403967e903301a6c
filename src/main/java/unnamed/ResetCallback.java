/*
 * Handles a request outcome for a TwitterNavigator: success loads the result into the tweet
 * composer and activates it, while failure shows the error and the settings screen.
 */
package unnamed;

final class ResetCallback implements Callback2 {
	private final TwitterNavigator owner;

	ResetCallback(TwitterNavigator twitterNavigator) {
		this.owner = twitterNavigator;
	}

	public final void onSuccess(Object o) {
		TwitterNavigator.getTweetComposer(owner).setContent(o);
		owner.hideLoading();
		TwitterNavigator.getTweetComposer(owner).activate();
	}

	public final void onError(Exception e, String message) {
		TwitterNavigator.showMessage((e != null ? e.toString() + " : " : "") + message);
		owner.hideLoading();
		owner.showSettings();
		// The stored user and password are reset to empty strings on every error.
		Credentials.user = "";
		Credentials.password = "";
	}
}
