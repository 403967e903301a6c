/*
 * Command handler that pauses the Player2 singleton.
 */
package unnamed;

final class PauseAction implements ItemEventHandler {
	
	PauseAction (Host host) { }
	
	public final void onAction(CommandEvent event) {
		
		Player2 player = Player2.getInstance();
		
		player.pause();
		
	}
	
}
