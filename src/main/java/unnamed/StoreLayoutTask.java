package unnamed;

/**
 * Runs on the UI thread once the product details have arrived: builds the detail layout.
 */
final class StoreLayoutTask implements Runnable {
	private final StoreDetailScreen screen;

	StoreLayoutTask(StoreDetailScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		StoreDetailScreen.buildLayout(screen);
	}
}
