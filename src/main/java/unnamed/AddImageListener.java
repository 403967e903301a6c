package unnamed;

/**
 * The "Add Image" button of the upload screen: opens the file explorer; its Ok hands the chosen
 * paths to the screen's sink.
 */
final class AddImageListener implements ItemEventHandler {
	private final ImageUploadScreen screen;

	AddImageListener(ImageUploadScreen screen) {
		this.screen = screen;
	}

	public final void handle(CommandEvent event) {
		FileExplorer2 explorer = new FileExplorer2();
		explorer.setBrowseListener(ImageUploadScreen.getUploadCallback(screen));
		FlickrNavigator.getInstance().showScreen(explorer, true);
	}
}
