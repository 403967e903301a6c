package unnamed;

final class CacheClearListener implements ItemEventHandler {

	/**
	 * Every event clears the Flickr client's cache.
	 */
	CacheClearListener() {}

	public final void handle(CommandEvent evt) {
		FlickrNavigator.clearCache();
	}
}
