/*
 * Runnable that lays out the owner's okeyGame again each time it runs.
 */
package unnamed;

final class ShowFormTask implements Runnable {

    private final MainMenu owner;

    ShowFormTask(MainMenu owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.okeyGame.relayout();
    }
}
