/*
 * Runnable that lays out the owner's okeyGame again each time it runs.
 */
package unnamed;

final class ShowListTask implements Runnable {

    private final MainMenu owner;

    ShowListTask(MainMenu owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.okeyGame.relayout();
    }
}
