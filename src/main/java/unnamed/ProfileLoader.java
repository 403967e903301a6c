/*
 * Builds a ProfileScreen into owner.controller.profileScreen, dismisses owner.okeyGame and waits
 * for owner.workerThread to finish before showing the new screen. If that wait is interrupted, the
 * screen is built but never shown.
 */
package unnamed;

import com.zenrivo.controller.AppController;

final class ProfileLoader implements Runnable {

    private final MainMenu owner;

    ProfileLoader(MainMenu owner) {
        this.owner = owner;
    }

    public final void run() {
        try {
            owner.controller.profileScreen = new ProfileScreen(owner.controller);
            owner.okeyGame.dismiss();
            owner.workerThread.join();
            AppController.showAnimated(owner.controller.profileScreen, false);
        } catch (InterruptedException e) {
        }
    }
}
