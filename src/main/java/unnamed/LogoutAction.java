/*
 * Command handler that ignores its event and calls the Controller singleton's logout.
 */
package unnamed;

final class LogoutAction implements ItemEventHandler{
    LogoutAction(CommandsMenu commands){
    }

    public final void handle(CommandEvent event) {
        Controller.getInstance().logout();
    }
}
