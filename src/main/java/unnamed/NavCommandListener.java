package unnamed;

/**
 * The Back command (id -2) of the Flickr screens: back to the previous screen.
 */
final class NavCommandListener implements ItemEventHandler {
	NavCommandListener() {
	}

	public final void handle(CommandEvent event) {
		MenuItem cmd = event.getLabel();
		if (cmd != null && cmd.getId() == -2) {
			FlickrNavigator.getInstance().goBack();
		}
	}
}
