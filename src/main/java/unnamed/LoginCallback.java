/*
 * Handles the reply to the login request. On success it hides progress and marks the login thread
 * active before passing the result; on error it shows the message and hides progress.
 */
package unnamed;

final class LoginCallback implements MessageSink {
	private final Controller controller;

	LoginCallback(Controller controller) {
		this.controller = controller;
	}

	public final void accept(Object obj) {
		Controller.getInstance().hideProgress();

		Controller.getLoginThread(controller).setActive(true);

		controller.handleResult(Controller.getLoginThread(controller), obj);
	}

	public final void acceptText(String msg) {
		Controller.getInstance().showError(msg);
		Controller.getInstance().hideProgress();
	}
}
