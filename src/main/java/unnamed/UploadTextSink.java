package unnamed;

import java.util.Vector;

/**
 * Receives the paths chosen in the file explorer (a Vector of Strings, on its Ok) for the upload
 * screen; the explorer closes itself.
 */
final class UploadTextSink implements MessageSink {
	private final ImageUploadScreen screen;

	UploadTextSink(ImageUploadScreen screen) {
		this.screen = screen;
	}

	public final void accept(Object data) {
		if (data instanceof Vector) {
			screen.addFileNames((Vector) data);
		}
	}

	public final void acceptText(String message) {
		FlickrNavigator.showError(message);
	}
}
