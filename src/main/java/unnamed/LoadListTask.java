/*
 * Menu item that asks for the first page of up to 100 favorites of the configured user. The reply
 * goes to a callback holding this task, and the progress indicator is shown.
 */
package unnamed;

final class LoadListTask extends MenuItem {
	private final FlickrNavigator controller;

	LoadListTask(FlickrNavigator controller, String command) {
		super(command);
		this.controller = controller;
	}

	public final void execute() {
		ContactsPhotosCallback callback = new ContactsPhotosCallback(this);

		FlickrApi.getInstance();
		FlickrApi.getFavorites(Config.current.userId, 100, 1, callback);

		FlickrNavigator.getInstance().showProgress();
	}

	static FlickrNavigator getController(LoadListTask task) {
		return task.controller;
	}
}
