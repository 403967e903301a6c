/*
 * Command handler that ignores its event and calls the Controller singleton's refresh.
 */
package unnamed;

final class RefreshAction2 implements ItemEventHandler{
    RefreshAction2(CommandsMenu commands){
    }

    public final void handle(CommandEvent event) {
        Controller.getInstance().refresh();
    }
}
