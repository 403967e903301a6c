package unnamed;

/**
 * Result of a photo-list request, the contacts' photos (FollowersAction) or the favourites
 * (LoadListTask): the photo list goes to the pictures screen, titled with the menu item's label.
 */
final class ContactsPhotosCallback implements MessageSink {
	private final MenuItem owner;
	private final FlickrNavigator controller;

	ContactsPhotosCallback(FollowersAction owner) {
		this.owner = owner;
		this.controller = FollowersAction.getOwner(owner);
	}

	ContactsPhotosCallback(LoadListTask owner) {
		this.owner = owner;
		this.controller = LoadListTask.getController(owner);
	}

	public final void accept(Object data) {
		FlickrNavigator.getInstance().hideLoading();
		controller.showPhotos(owner.getLabel(), data);
	}

	public final void acceptText(String message) {
		FlickrNavigator.getInstance().showError(message);
		FlickrNavigator.getInstance().hideLoading();
	}
}
