package unnamed;

/**
 * The Back command (id -2) of the Flickr screens: back to the previous screen, and the event goes
 * to no other listener (PicturesScreen's ScreenForwarder would reload the list).
 */
final class NavCommandListener implements ItemEventHandler {
	NavCommandListener() {
	}

	public final void handle(CommandEvent event) {
		MenuItem cmd = event.getLabel();
		if (cmd != null && cmd.getId() == -2) {
			FlickrNavigator.getInstance().goBack();
			event.consume();
		}
	}
}
