package unnamed;

/**
 * Runs on the UI thread when the apps page could not be fetched or parsed: shows the error text.
 */
final class FallbackTask implements Runnable {
	private final AppScreen screen;

	FallbackTask(AppScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		screen.loadingView.setText(screen.controller.generalStrings.get("error").toString());
	}
}
