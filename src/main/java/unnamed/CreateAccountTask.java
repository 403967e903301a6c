package unnamed;

final class CreateAccountTask extends MenuItem {
	private final String query;
	private final Controller controller;

	CreateAccountTask(Controller controller, String command, String query) {
		super(command);
		this.controller = controller;
		this.query = query;
	}

	/**
	 * Only the query is set. The thread is stored in requestThread so StopLoaderListener can stop
	 * it, and progress is shown after the request starts.
	 */
	public final void execute() {
		SearchInputCallback2 callback = new SearchInputCallback2(this);

		FlickrApi.getInstance();
		controller.requestThread = FlickrApi.searchPhotos(query, "", "", "", 0L, 0L, "", 0, 0, 0, "", callback);

		Controller.getInstance().showProgress();
	}

	/**
	 * Static accessor used by the callback to reach the controller.
	 */
	static Controller getController(CreateAccountTask task) {
		return task.controller;
	}
}
