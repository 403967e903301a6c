/*
 * Command handler that has the Player2 singleton load scores with an empty string and "My"; the
 * Host argument is ignored.
 */
package unnamed;

final class LoadScoreAction implements ItemEventHandler {
	
	LoadScoreAction (Host host) { }
	
	public final void onAction(CommandEvent e) {
		
		Player2 player = Player2.getInstance();
		
		player.loadScores("", "My");
		
	}
	
}
