package unnamed;

/**
 * The "Upload" button of the upload screen.
 */
final class UploadListener implements ItemEventHandler {
	private final ImageUploadScreen screen;

	UploadListener(ImageUploadScreen screen) {
		this.screen = screen;
	}

	public final void handle(CommandEvent event) {
		screen.startUpload();
	}
}
