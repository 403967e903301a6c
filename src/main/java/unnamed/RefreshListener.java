package unnamed;

final class RefreshListener implements EventListener {
	private final OptionScreen owner;

	RefreshListener(OptionScreen owner) {
		this.owner = owner;
	}

	public final void handle(CommandEvent event) {
		CommandItem command;
		command = event.getLabel();
		// Only the save command acts, and all others are ignored.
		if (command.equals(this.owner.saveCommand)) {
			this.owner.saveOptions();
		}

	}
}
