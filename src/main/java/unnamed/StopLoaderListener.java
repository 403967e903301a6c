/*
 * On any command, clears the active flag of the navigator's request thread, but only when it is a
 * live HttpRequestThread; otherwise nothing changes.
 */
package unnamed;

final class StopLoaderListener implements ItemEventHandler {
	private final FlickrNavigator controller;

	StopLoaderListener(FlickrNavigator controller) {
		this.controller = controller;
	}

	public final void handle(CommandEvent commandevent) {
		if (controller.requestThread != null && 
				(controller.requestThread instanceof HttpRequestThread) && 
				controller.requestThread.isAlive()) {
			((HttpRequestThread)controller.requestThread).active = false;
		}
	}
}
