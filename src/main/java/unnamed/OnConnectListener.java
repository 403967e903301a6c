/*
 * Routes each connect event to handleConnect on the Player2 singleton.
 */
package unnamed;

final class OnConnectListener implements ItemEventHandler {

	OnConnectListener(final Session session) {
		
	}

	public final void onEvent(final CommandEvent event) {
		Player2.getInstance().handleConnect();
	}
}
