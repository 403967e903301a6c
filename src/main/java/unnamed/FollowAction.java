/*
 * Command handler that ignores its event and calls the Controller singleton's follow.
 */
package unnamed;

final class FollowAction implements ItemEventHandler{
    FollowAction(CommandsMenu commands){
    }

    public final void handle(CommandEvent event) {
        Controller.getInstance().follow();
    }
}
