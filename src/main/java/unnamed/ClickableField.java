package unnamed;

/**
 * The authorisation link of the add-account form: FIRE opens it in the phone's browser.
 */
final class ClickableField extends WrappingTextArea {
	private final String url;

	ClickableField(Screen owner, String url) {
		super(url);
		this.url = url;
		setEditable(false);
	}

	public void handleKey(int keyCode) {
		super.handleKey(keyCode);
		if (Display.getInstance().getGameAction(keyCode) == 8) {
			FlickrNavigator.getInstance().controller.openExternalUrl(url);
		}
	}

	/**
	 * Shows the link text again.
	 */
	final void reset() {
		setText(url);
	}
}
