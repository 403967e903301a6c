package unnamed;

/**
 * Result of the contacts' photos request (FollowersAction): the photo list goes to the pictures
 * screen.
 */
final class ContactsPhotosCallback implements MessageSink {
	private final FollowersAction owner;

	ContactsPhotosCallback(FollowersAction owner) {
		this.owner = owner;
	}

	public final void accept(Object data) {
		FlickrNavigator.getInstance().hideLoading();
		FollowersAction.getOwner(owner).showPhotos(owner.getLabel(), data);
	}

	public final void acceptText(String message) {
		FlickrNavigator.getInstance().showError(message);
		FlickrNavigator.getInstance().hideLoading();
	}
}
