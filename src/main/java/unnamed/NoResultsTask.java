package unnamed;

/**
 * Runs on the UI thread once every news item has been requested: removes the loading label.
 */
final class NoResultsTask implements Runnable {
	private final NewsScreen screen;

	NoResultsTask(NewsScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		if (screen.containsChild(screen.loadingLabel)) {
			screen.removeChild(screen.loadingLabel);
		}
	}
}
