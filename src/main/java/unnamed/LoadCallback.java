/*
 * Callback for a user list load: on success it passes the response to the owner screen, and on
 * either outcome it ends the owner's load and hides the loading indicator, showing an alert first
 * on error.
 */
package unnamed;

final class LoadCallback implements ResponseCallback {
	private final UserListScreen owner;

	LoadCallback(final UserListScreen owner) {
		this.owner = owner;
	}

	@Override
	public final void onSuccess(final Object response) {
		this.owner.onDataLoaded(response);
		UserListScreen.finishLoad(this.owner);
		TwitterUiController.getInstance().hideLoading();
	}

	@Override
	public final void onError(final Exception exception, final String errorMessage) {
		// A null exception leaves just the message; otherwise its text followed by " : " comes
		// first.
		TwitterUiController.showAlert((exception != null ? exception.toString() + " : " : "") + errorMessage);
		UserListScreen.finishLoad(this.owner);
		TwitterUiController.getInstance().hideLoading();
	}
}
