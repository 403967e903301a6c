package unnamed;

/**
 * Result of the favourites request (LoadListTask): the photo list goes to the pictures screen.
 */
final class FavoritesListCallback implements MessageSink {
	private final LoadListTask owner;

	FavoritesListCallback(LoadListTask owner) {
		this.owner = owner;
	}

	public final void accept(Object data) {
		FlickrNavigator.getInstance().hideLoading();
		LoadListTask.getController(owner).showPhotos(owner.getLabel(), data);
	}

	public final void acceptText(String message) {
		FlickrNavigator.getInstance().showError(message);
		FlickrNavigator.getInstance().hideLoading();
	}
}
