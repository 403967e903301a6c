package unnamed;

/**
 * Appends a new MenuListRenderer and then the owner to tweetList, and resizes using loadedCount
 * and pageStep.
 */
final class SetupTask implements Runnable {
    private final ImageViewer owner;

    SetupTask(ImageViewer owner) {
        this.owner = owner;
    }

    public final void run() {

        owner.progress = new MenuListRenderer(owner, owner);
        owner.tweetList.add(owner.progress);
        owner.tweetList.add(owner);

        owner.onResize( owner.loadedCount ,owner.pageStep );
    }
}
