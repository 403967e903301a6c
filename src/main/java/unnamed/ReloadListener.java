/*
 * Gives a ReloadTask built with this listener to Display.execute on each command; the task reaches
 * the startup screen through the static getScreen accessor.
 */
package unnamed;

final class ReloadListener implements ItemEventHandler {
    private final StartupScreen screen;

    ReloadListener(StartupScreen screen) {
        this.screen = screen;
    }                                                                       

    public final void handle(CommandEvent ce) {
        Display.getInstance().execute(new ReloadTask(this));
    }

    static StartupScreen getScreen(ReloadListener listener) {
        return listener.screen;
    }
}
