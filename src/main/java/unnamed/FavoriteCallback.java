/*
 * Handles the reply to a favourite request: on success it closes the loading popup and confirms,
 * and on failure it shows the error and then closes the popup.
 */
package unnamed;

/**
 * Result of marking a photo favourite (toolbar id 5).
 */
final class FavoriteCallback implements MessageSink {
	private final ToolbarActionListener owner;

	FavoriteCallback(ToolbarActionListener owner) {
		this.owner = owner;
	}

	public final void accept(Object data) {
		FlickrNavigator.getInstance().hideLoading();
		FlickrNavigator.showMessage("Added to favorites");
	}

	public final void acceptText(String message) {
		FlickrNavigator.getInstance().showError(message);
		FlickrNavigator.getInstance().hideLoading();
	}
}
