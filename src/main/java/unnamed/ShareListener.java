/*
 * On action, sends the login screen's username and password text to the shared controller's login,
 * together with the remember-option checkbox state.
 */
package unnamed;

final class ShareListener implements ItemEventHandler {
    private final LoginScreen screen;

    ShareListener(LoginScreen screen) {
        this.screen = screen;
    }

    public final void actionPerformed(CommandEvent evt) {
        String username = this.screen.usernameField.getText();
        String password = this.screen.passwordField.getText();
        TwitterUiController.getInstance().login(username, password, LoginScreen.getRememberOption(this.screen).isChecked());
    }
}
