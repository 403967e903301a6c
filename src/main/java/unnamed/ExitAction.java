/*
 * Command handler that ignores its event and calls the Controller singleton's exit.
 */
package unnamed;

final class ExitAction implements ItemEventHandler{
    ExitAction(CommandsMenu commands){
    }

    public final void handle(CommandEvent event) {
        Controller.getInstance().exit();
    }
}
