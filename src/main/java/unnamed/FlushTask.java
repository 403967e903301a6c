package unnamed;

/**
 * Adds AppConfig.DOWNLOAD_FILE_URL to the owner screen's backCommands, then flushes them. The
 * screen is looked up afresh for each call.
 */
final class FlushTask implements Runnable {
    private final BackgroundRunListener owner;

    FlushTask(BackgroundRunListener owner) {
        this.owner = owner;
    }

    public final void run() {
        BackgroundRunListener.getScreen(owner).backCommands.addUrl(AppConfig.DOWNLOAD_FILE_URL);
        BackgroundRunListener.getScreen(owner).backCommands.flush();
    }
}
