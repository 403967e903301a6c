/*
 * When its command fires, reads the email and password fields of the startup screen and passes
 * them, as typed, to the screen's register method.
 */
package unnamed;

final class RegisterListener implements ItemEventHandler {
    private final StartupScreen screen;

    RegisterListener(StartupScreen screen) {
        this.screen = screen;
    }                                                                       

    public final void handle(CommandEvent ce) {
        String email = this.screen.emailInput.getText();
        String pass = this.screen.passInput.getText();
        this.screen.register(email, pass);
    }
}
