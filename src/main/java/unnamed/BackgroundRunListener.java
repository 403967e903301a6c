/*
 * Starts a FlushTask on a new thread when its command fires; the task reaches the startup screen
 * through the static getScreen accessor.
 */
package unnamed;

final class BackgroundRunListener implements ItemEventHandler {
    private final StartupScreen screen;
    private Thread worker;

    BackgroundRunListener(StartupScreen screen) {
        this.screen = screen;
    }                                                                       

    public final void handle(CommandEvent ce) {
        // A second press while the first worker runs starts none.
        if (worker == null || !worker.isAlive()) {
            worker = new Thread(new FlushTask(this));
            worker.start();
        }
    }

    /**
     * Lets code holding this listener, such as the FlushTask built with it, reach the screen.
     */
    static StartupScreen getScreen(BackgroundRunListener listener) {
        return listener.screen;
    }
}
