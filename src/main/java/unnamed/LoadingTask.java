package unnamed;

/**
 * Runs on the UI thread before the apps page is fetched: shows the loading label again if it was
 * removed.
 */
final class LoadingTask implements Runnable {
	private final AppScreen screen;

	LoadingTask(AppScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		screen.loadingView.setText(screen.controller.generalStrings.get("loading").toString());
		if (!screen.contains(screen.loadingView)) {
			screen.addToRegion("South", screen.loadingView);
		}
	}
}
