/*
 * Dispatches toolbar commands by id. Id 1 shows the profile for the photo's thumbnail text, and id
 * 3 shows comments with the screen's comment listener. Id 5 requests a favourite for the photo's
 * id with a FavoriteCallback, then shows loading. Other ids do nothing.
 */
package unnamed;

final class ToolbarActionListener
implements ItemEventHandler 
{
	private final PhotoDetailScreen owner;

	ToolbarActionListener(final PhotoDetailScreen screen) {
		this.owner = screen;
	}

	public void handle(CommandEvent cmd) {
		final MenuItem actionCommand = cmd.getLabel();
		if (actionCommand.getId() == 1) {
			FlickrNavigator.getInstance().showProfile(
					PhotoDetailScreen.getPhoto(this.owner).thumbnail.text);
			return;
		} else if (actionCommand.getId() == 3) {
			FlickrNavigator.getInstance();
			FlickrNavigator.showComments(
					PhotoDetailScreen.getPhoto(this.owner), PhotoDetailScreen
							.getCommentListener(this.owner));
			return;
		} else if (actionCommand.getId() == 5) {
			final FavoriteCallback callback = new FavoriteCallback(
					this);
			FlickrApi.getInstance();
			FlickrApi.addFavorite(
					PhotoDetailScreen.getPhoto(this.owner).photoId,
					callback);
			FlickrNavigator.getInstance().showLoading();
			return;
		}
	}

	
}
