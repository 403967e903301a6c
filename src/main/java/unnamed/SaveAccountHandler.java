/*
 * Result sink for adding an account. A ProfileData result hides progress, saves the account and
 * shows the main screen, and any other object is ignored. A text message shows the error and hides
 * progress.
 */
package unnamed;

final class SaveAccountHandler implements MessageSink {
	SaveAccountHandler(AddAccountForm screen) {
		super();
	}

	public final void accept(Object result) {
		if((result instanceof ProfileData)) {
			FlickrNavigator.getInstance().hideProgress();
			FlickrAccountStore.getInstance().saveAccount(((ProfileData)result), null);
			FlickrNavigator.getInstance().showMain();
		}
	}

	public final void acceptText(String message) {
		FlickrNavigator.getInstance().showError(message);
		FlickrNavigator.getInstance().hideProgress();
	}
}
