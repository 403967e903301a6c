/*
 * When its command fires, reads the email and password fields of the startup screen and passes
 * them, as typed, to the screen's login method.
 */
package unnamed;

final class LoginListener implements ItemEventHandler {
    private final StartupScreen screen;

    LoginListener(StartupScreen screen) {
        this.screen = screen;
    }                                                                       

    public final void handle(CommandEvent ce) {
        String email = this.screen.emailInput.getText();
        String pass = this.screen.passInput.getText();
        this.screen.login(email, pass);
    }
}
