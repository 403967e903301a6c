/*
 * Builds an AppScreen into owner.controller.worker, dismisses owner.okeyGame and waits for
 * owner.workerThread to finish before showing the new screen. If that wait is interrupted, the
 * screen is built but never shown.
 */
package unnamed;

import com.zenrivo.controller.AppController;

final class StatsLoader implements Runnable {

    private final MainMenu owner;

    StatsLoader(MainMenu owner) {
        this.owner = owner;
    }

    public final void run() {
        try {
            owner.controller.worker = new AppScreen(owner.controller);
            owner.okeyGame.dismiss();
            owner.workerThread.join();
            AppController.showAnimated(owner.controller.worker, false);
        } catch (InterruptedException e) {
        }
    }
}
