/*
 * Encodes both credentials with Encoder, sends them with the device id through
 * StartupScreen.requestRegisterFor, and branches on the boolean result. On success it stores the
 * user, checks for an update with statuses 3 and 7 shown, then either builds the update screen or
 * shows status 6 and requests the update. On failure it puts the sign-in form back.
 */
package unnamed;

final class LoginTask implements Runnable {

    private final String email;
    private final String password;
    private final StartupScreen screen;

    LoginTask(StartupScreen screen, String email, String password) {
        this.screen = screen;
        this.email = email;
        this.password = password;
    }

    public final void run() {
        String emailEnc = Encoder.encode(this.email);
        String passEnc = Encoder.encode(this.password);
        boolean loginSuccess = StartupScreen.requestRegisterFor(this.screen,emailEnc,
        passEnc, this.screen.controller.getDeviceId());
        if (loginSuccess) {
            // The plain email is stored here, not its encoded form.
            this.screen.controller.setUser(this.email);
            StartupScreen.showStatusFor(this.screen, 3);
            this.screen.controller.checkForUpdate();
            StartupScreen.showStatusFor(this.screen, 7);
            // When the controller reports it is up to date, the update screen is built here;
            // otherwise the update is requested.
            if (this.screen.controller.isUpToDate()) {
                StartupScreen.buildUpdateScreen(this.screen);
            } else {
                StartupScreen.showStatusFor(this.screen, 6);
                this.screen.controller.requestUpdate();
            }
        } else {
            // show the sign in form again
            this.screen.removeComponent(this.screen.statusLabel);
            this.screen.removeComponent(this.screen.detailLabel);
            // Removing the status labels and re-adding the inputs, buttons and labels rebuilds the
            // form the user filled in; the revalidate call at the end makes the layout take in the
            // change.
            this.screen.addComponent(this.screen.emailInput);
            this.screen.addComponent(this.screen.passInput);
            this.screen.addComponent(this.screen.registerButton);
            this.screen.addComponent(this.screen.emailLabel);
            this.screen.addComponent(this.screen.passLabel);
            this.screen.addComponent(this.screen.errorLabel);
            this.screen.addComponent(this.screen.loginButton);
            this.screen.emailInput.requestFocus();
            this.screen.revalidate();
        }
    }
}
