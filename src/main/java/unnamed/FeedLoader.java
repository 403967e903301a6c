/*
 * Builds a StoreScreen into owner.controller.trendsScreen, dismisses owner.okeyGame and waits for
 * owner.workerThread to finish before showing the new screen. If that wait is interrupted, the
 * screen is built but never shown.
 */
package unnamed;

import com.zenrivo.controller.AppController;

final class FeedLoader implements Runnable {

    private final MainMenu owner;

    FeedLoader(MainMenu owner) {
        this.owner = owner;
    }

    public final void run() {
        try {
            owner.controller.trendsScreen = new StoreScreen(owner.controller);
            owner.okeyGame.dismiss();
            owner.workerThread.join();
            AppController.showAnimated(owner.controller.trendsScreen, false);
        } catch (InterruptedException e) {
        }
    }
}
