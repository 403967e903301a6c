package unnamed;

final class SaveAccountHandler implements RequestListener {
	SaveAccountHandler(AccountFormScreen screen) {
		super();
	}

	/**
	 * Only an Account result is saved and leads to the main screen; any other result leaves the
	 * progress showing.
	 */
	public final void accept(Object result) {
		if((result instanceof Account)) {
			FlowController.getInstance().hideProgress();
			AccountStore.getInstance().saveAccount(((Account)result), null);
			FlowController.getInstance().showMain();
		}
	}

	/**
	 * The error is shown before progress is hidden.
	 */
	public final void acceptText(String message) {
		FlowController.getInstance().showError(message);
		FlowController.getInstance().hideProgress();
	}
}
