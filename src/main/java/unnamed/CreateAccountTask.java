/*
 * Menu item that starts a photo search for the stored query, with every other filter empty or
 * zero. It keeps the returned request thread on the navigator so it can be stopped, and shows the
 * progress indicator.
 */
package unnamed;

final class CreateAccountTask extends MenuItem {
	private final String query;
	private final FlickrNavigator controller;

	CreateAccountTask(FlickrNavigator controller, String command, String query) {
		super(command);
		this.controller = controller;
		this.query = query;
	}

	public final void execute() {
		SearchInputCallback callback = new SearchInputCallback(this);

		FlickrApi.getInstance();
		controller.requestThread = FlickrApi.searchPhotos(query, "", "", "", 0L, 0L, "", 0, 0, 0, "", callback);

		FlickrNavigator.getInstance().showProgress();
	}

	static FlickrNavigator getController(CreateAccountTask task) {
		return task.controller;
	}
}
