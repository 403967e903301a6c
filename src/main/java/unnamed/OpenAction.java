/*
 * Command handler that has the Player2 singleton open with ApiConfig.user.authToken and "My"; the
 * Host argument is ignored.
 */
package unnamed;

final class OpenAction implements ItemEventHandler {

        OpenAction (Host host) { }

        public final void onAction(CommandEvent event) {
            
            Player2 player = Player2.getInstance();
            
            player.open( ApiConfig.user.authToken, "My" );
            
        }

}
