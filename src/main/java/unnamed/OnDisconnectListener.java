/*
 * Routes each disconnect event to handleDisconnect on the Player2 singleton.
 */
package unnamed;

final class OnDisconnectListener implements ItemEventHandler {

	OnDisconnectListener(final Session session) {
		
	}

	public final void onEvent(final CommandEvent event) {
		Player2.getInstance().handleDisconnect();
	}
}
