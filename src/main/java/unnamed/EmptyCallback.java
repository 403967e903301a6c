package unnamed;

final class EmptyCallback implements MessageSink {
	private final Controller controller;

	EmptyCallback(Controller controller) {
		this.controller = controller;
	}

	/**
	 * The result is handled before the background thread is marked active.
	 */
	public final void accept(Object obj) {
		Controller.getInstance().hideProgress();

		controller.handleResult(Controller.getBackgroundThread(controller), obj);

		Controller.getBackgroundThread(controller).setActive(true);
	}

	/**
	 * On failure the message is shown, the progress indicator is hidden and the background thread
	 * is marked active again.
	 */
	public final void acceptText(String msg) {
		Controller.getInstance().showError(msg);

		Controller.getInstance().hideProgress();

		Controller.getBackgroundThread(controller).setActive(true);
	}
}
