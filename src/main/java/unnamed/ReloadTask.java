package unnamed;

/**
 * Run for the Skip button of the update prompt: start-up goes on without the update, to the main
 * menu.
 */
final class ReloadTask implements Runnable {
    private final ReloadListener owner;

    ReloadTask(ReloadListener owner) {
        this.owner = owner;
    }

    public final void run() {
        StartupScreen screen = ReloadListener.getScreen(owner);
        StartupScreen.updateStatus(screen, 6);
        screen.controller.initScreenStack();
    }
}
