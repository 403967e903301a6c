/*
 * Command handler that ignores its event and calls the Controller singleton's goHome.
 */
package unnamed;

final class HomeAction implements ItemEventHandler{
    HomeAction(CommandsMenu commands){
    }

    public final void handle(CommandEvent event) {
        Controller.getInstance().goHome();
    }
}
