package unnamed;

/**
 * Opens AppConfig.DOWNLOAD_FILE_URL outside the app through the owner screen's controller, then
 * exits. The screen is looked up afresh for each call.
 */
final class FlushTask implements Runnable {
    private final BackgroundRunListener owner;

    FlushTask(BackgroundRunListener owner) {
        this.owner = owner;
    }

    public final void run() {
        BackgroundRunListener.getScreen(owner).controller.openExternalUrl(AppConfig.DOWNLOAD_FILE_URL);
        BackgroundRunListener.getScreen(owner).controller.quit();
    }
}
