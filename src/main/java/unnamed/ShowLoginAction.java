package unnamed;

/**
 * The "Login" item of the search form: opens the login form.
 */
final class ShowLoginAction implements ItemEventHandler {
	public final void handle(CommandEvent event) {
		TwitterNavigator.getInstance().showSettings();
	}
}
