/*
 * Focusable container laid out with BoxLayout(2).
 */
package unnamed;

public final class LoginPanel extends Container {

    public LoginPanel() {
        this.setLayout(new BoxLayout(2));
        this.setFocusable(true);
    }
}
