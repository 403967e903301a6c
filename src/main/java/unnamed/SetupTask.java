package unnamed;

/**
 * Makes a new MenuListRenderer tweetList's renderer and the owner its selection listener, then
 * resizes using loadedCount and pageStep.
 */
final class SetupTask implements Runnable {
    private final ImageViewer owner;

    SetupTask(ImageViewer owner) {
        this.owner = owner;
    }

    public final void run() {

        owner.progress = new MenuListRenderer(owner, owner);
        owner.tweetList.setItemFactory(owner.progress);
        owner.tweetList.setDimensionListener(owner);

        owner.onResize( owner.loadedCount ,owner.pageStep );
    }
}
