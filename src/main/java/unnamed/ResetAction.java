/*
 * Command handler that calls the static reset on Player2.
 */
package unnamed;

final class ResetAction implements ItemEventHandler {
	
	ResetAction (Host host) { }
	
	public final void onAction(CommandEvent event) {
		
		Player2.getInstance();
		
		Player2.reset();
		
	}
	
}
