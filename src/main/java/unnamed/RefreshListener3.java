/*
 * Command handler that resets the controller singleton on any command.
 */
package unnamed;

final class RefreshListener3 implements ItemEventHandler {
	RefreshListener3(ScreenHolder screenHolder) {
	}

	public final void handle(CommandEvent commandevent) {
		Controller.getInstance().reset();
	}
}
