/*
 * Hides the owner's loading label when it runs, but only if that label is currently visible.
 */
package unnamed;

final class CheckTask implements Runnable {
    private final ImageViewer owner;

    CheckTask(ImageViewer owner) {
        this.owner = owner;
    }

    public final void run() {

        if(owner.isLoadingVisible(owner.loadingLabel)) {
            owner.hideLoading(owner.loadingLabel);
        }

    }
}
