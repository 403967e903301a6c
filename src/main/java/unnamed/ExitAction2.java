/*
 * Command handler that ends the application through destroyApp(true) on the startup screen's
 * browser.
 */
package unnamed;

final class ExitAction2 implements ItemEventHandler {
   private final StartupScreen midlet;
   ExitAction2(StartupScreen midlet) {this.midlet = midlet;}

   public final void handle(CommandEvent event) {
      midlet.browser.destroyApp(true);
   }
}
