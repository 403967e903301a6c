/*
 * Runnable whose run lays out the owner's okeyGame again.
 */
package unnamed;

final class ShowMenuTask implements Runnable {

    private final MainMenu owner;

    ShowMenuTask(MainMenu owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.okeyGame.relayout();
    }
}
