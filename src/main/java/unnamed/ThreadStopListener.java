/*
 * On any event, asks the owner's worker to stop by clearing its running flag, but only when the
 * worker is a live HttpRequestThread2; otherwise it does nothing.
 */
package unnamed;

final class ThreadStopListener implements ItemEventHandler {

	final private TwitterUiController owner;

	ThreadStopListener(TwitterUiController owner) {
		this.owner = owner;
	}

	public final void onEvent(final CommandEvent event) {
		if ((owner.worker != null) && (owner.worker instanceof HttpRequestThread2)) {
			if (owner.worker.isAlive()) {
				((HttpRequestThread2) owner.worker).running = false;
			}
		}
	}
}
