/*
 * Runnable that shows the browser's localized "failed" message and then the browser itself,
 * reaching it through ItemLoader.getBrowser on its owner.
 */
package unnamed;

final class FailureNotifier implements Runnable {
    private final ItemLoader owner;

    FailureNotifier(ItemLoader owner) {
        this.owner = owner;
    }

    public final void run() {
        ItemLoader.getBrowser(this.owner).showMessage(ItemLoader.getBrowser(this.owner).strings.get("failed").toString());
        ItemLoader.getBrowser(this.owner).show();
    }
}
