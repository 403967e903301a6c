/*
 * Handles the reply to the profile request. On success it hides progress, marks the profile thread
 * active, then passes the result; on failure it only hides progress and shows no message.
 */
package unnamed;

final class ProfileCallback implements MessageSink {
	private final Controller controller;

	ProfileCallback(Controller controller) {
		this.controller = controller;
	}

	public final void accept(Object obj) {
		Controller.getInstance().hideProgress();

		Controller.getProfileThread(controller).setActive(true);

		controller.handleResult(Controller.getProfileThread(controller), obj);
	}

	public final void acceptText(String msg) {
		Controller.getInstance().hideProgress();
	}
}
