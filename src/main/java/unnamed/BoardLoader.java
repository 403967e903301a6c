/*
 * Builds a WallpaperScreen into owner.controller.settingsScreen, dismisses owner.okeyGame and
 * waits for owner.workerThread to finish before showing the new screen. If that wait is
 * interrupted, the screen is built but never shown.
 */
package unnamed;

import com.zenrivo.controller.AppController;

final class BoardLoader implements Runnable {

    private final MainMenu owner;

    BoardLoader(MainMenu owner) {
        this.owner = owner;
    }

    public final void run() {
        try {
            owner.controller.settingsScreen = new WallpaperScreen(owner.controller);
            owner.okeyGame.dismiss();
            owner.workerThread.join();
            AppController.showAnimated(owner.controller.settingsScreen, false);
        } catch (InterruptedException e) {
        }
    }
}
