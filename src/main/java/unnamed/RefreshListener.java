/*
 * Saves the owner's options when the owner's save command fires; other commands are ignored.
 */
package unnamed;

final class RefreshListener implements ItemEventHandler {
	private final OptionScreen owner;

	RefreshListener(OptionScreen owner) {
		this.owner = owner;
	}

	public final void handle(CommandEvent event) {
		MenuItem command;
		command = event.getLabel();
		if (command.equals(this.owner.saveCommand)) {
			this.owner.saveOptions();
		}

	}
}
