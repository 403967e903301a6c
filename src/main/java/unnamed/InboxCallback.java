/*
 * Handles the reply to the inbox request. On success it hides progress, passes the result with the
 * inbox thread, then marks that thread active; on error it shows the message and hides progress.
 */
package unnamed;

final class InboxCallback implements MessageSink {
	private final Controller controller;

	InboxCallback(Controller controller) {
		this.controller = controller;
	}

	public final void accept(Object obj) {
		Controller.getInstance().hideProgress();

		controller.handleResult(Controller.getInboxThread(controller), obj);

		Controller.getInboxThread(controller).setActive(true);
	}

	public final void acceptText(String msg) {
		Controller.getInstance().showError(msg);

		Controller.getInstance().hideProgress();
	}
}
