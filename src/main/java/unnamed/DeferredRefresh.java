/*
 * Rebuilds the info detail layout only when the screen's current photo and its first element are
 * both non-null.
 */
package unnamed;

final class DeferredRefresh implements Runnable {
    private final InfoDetailScreen screen;

    DeferredRefresh(InfoDetailScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        if (this.screen.currentPhoto != null && this.screen.currentPhoto.getFirst() != null) {
            InfoDetailScreen.buildLayout(this.screen);
        }
    }
}
