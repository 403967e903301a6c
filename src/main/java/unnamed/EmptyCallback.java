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
	 * Failures are ignored completely, and progress is left as it is.
	 */
	public final void acceptText(String msg) {
	}
}
