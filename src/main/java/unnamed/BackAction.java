/*
 * Forwards every command event to the owning metadata screen's onSave, whichever command fired.
 */
package unnamed;

final class BackAction implements ItemEventHandler {
	private final EditMetaScreen owner;

	BackAction(EditMetaScreen owner) {
		this.owner = owner;
	}

	public final void handle(CommandEvent cmd) {
		this.owner.onSave();
	}
}
