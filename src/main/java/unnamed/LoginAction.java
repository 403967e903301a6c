/*
 * On any event, passes the login screen's username, password and remember-box state, read at that
 * moment, to TwitterNavigator.login.
 */
package unnamed;

final class LoginAction implements ItemEventHandler {
	private final LoginScreen owner;

	LoginAction(LoginScreen owner) {
		super();
		this.owner = owner;
	}

	public final void handle(CommandEvent event) {
		TwitterNavigator.getInstance().login(this.owner.usernameField.getText(), this.owner.passwordField.getText(), LoginScreen.getRememberBox(this.owner).isChecked());
	}
}
