package unnamed;

final class BackgroundRunListener implements ItemEventHandler {
    private final StartupScreen screen;

    BackgroundRunListener(StartupScreen screen) {
        this.screen = screen;
    }                                                                       

    public final void handle(CommandEvent ce) {
        Thread t = new Thread(new FlushTask(this));
        t.start();
    }

    static StartupScreen getScreen(BackgroundRunListener listener) {
        return listener.screen;
    }
}
