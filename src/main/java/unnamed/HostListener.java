/*
 * Relays each command event to the controller singleton as a command and action pair, both
 * resolved from the host.
 */
package unnamed;

final class HostListener implements ItemEventHandler {
   private final ActionHost host;
   HostListener(ActionHost host) {
      this.host = host;
   }

   public final void handle(CommandEvent event) {
      Controller.getInstance().dispatch(
      ActionHost.resolve(host).command, ActionHost.resolve(host).action);
   }
}
