package unnamed;

final class CacheClearListener implements ItemEventHandler {

	/**
	 * The state argument is ignored, and every event clears the controller's cache.
	 */
	CacheClearListener(AppState state) {}

	public final void handle(CommandEvent evt) {
		Controller.getInstance().clearCache();
	}
}
