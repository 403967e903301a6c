package javax.microedition.media;

import java.io.IOException;

/**
 * Stand-in for the phone's media player (JSR-135 Manager), compiled ahead of MicroEmulator 2.0.4's
 * Manager, whose createPlayer(String) answers null. Only what the program calls: createPlayer for
 * a URL, which gives a UrlPlayer.
 */
public final class Manager {
	private Manager() {
	}

	public static Player createPlayer(String locator) throws IOException, MediaException {
		return new UrlPlayer(locator);
	}
}
