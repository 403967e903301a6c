/*
 * Handles the reply to the friends request. On success it hides progress and marks the friends
 * thread active before passing it the result; on error it shows the message and hides progress.
 */
package unnamed;

final class FriendsCallback2 implements MessageSink {
	private final Controller controller;

	FriendsCallback2(Controller controller) {
		this.controller = controller;
	}

	public final void accept(Object obj) {
		Controller.getInstance().hideProgress();

		Controller.getFriendsThread(controller).setActive(true);

		controller.handleResult(Controller.getFriendsThread(controller), obj);
	}

	public final void acceptText(String msg) {
		Controller.getInstance().showError(msg);
		Controller.getInstance().hideProgress();
	}
}
