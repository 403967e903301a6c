/*
 * Handles the reply to a search request. On success it hides progress, passes the result with the
 * request thread, then marks that thread active; on failure it only hides progress.
 */
package unnamed;

final class SearchCallback2 implements MessageSink {
	private final Controller controller;

	SearchCallback2(Controller controller) {
		this.controller = controller;
	}

	public final void accept(Object obj) {
		Controller.getInstance().hideProgress();

		controller.handleResult(Controller.getRequestThread(controller), obj);

		Controller.getRequestThread(controller).setActive(true);
	}

	public final void acceptText(String msg) {
		Controller.getInstance().hideProgress();
	}
}
