/*
 * Command handler that asks the Player2 singleton to show a hint; handle simply forwards to
 * onAction.
 */
package unnamed;

final class HintAction implements ItemEventHandler {
	
	HintAction (Host host) { }
	
	public void handle(CommandEvent event) {
		onAction(event);
	}
	
	public final void onAction(CommandEvent event) {
		
		Player2 player = Player2.getInstance();
		
		player.showHint();
		
	}
	
}
