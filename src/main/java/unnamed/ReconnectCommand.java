/*
 * Reopens the owner's item through the Controller singleton, passing the item's title and height
 * to open.
 */
package unnamed;

final class ReconnectCommand implements ItemEventHandler {

    private final ActionHost owner;

    ReconnectCommand(ActionHost owner) {
        this.owner = owner;
    }

    public final void handle(CommandEvent event) {
        Controller.getInstance().open(ActionHost.getItem(owner).title, ActionHost.getItem(owner).height);
    }
}
