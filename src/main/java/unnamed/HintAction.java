package unnamed;

final class HintAction implements ItemEventHandler {
	
	HintAction (Host host) { }
	
	/**
	 * Asks the shared Player2 instance for a hint. Host is not used.
	 */
	public final void onAction(CommandEvent event) {
		
		Player2 player = Player2.getInstance();
		
		player.showHint();
		
	}
	
}
