/*
 * Runnable that, when run, only lays out the owner's okeyGame again.
 */
package unnamed;

final class ShowHistoryTask implements Runnable {

    private final MainMenu owner;

    ShowHistoryTask(MainMenu owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.okeyGame.relayout();
    }
}
