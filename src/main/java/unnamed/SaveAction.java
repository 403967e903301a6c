package unnamed;

final class SaveAction implements ItemEventHandler {
	private final OptionScreen owner;

	SaveAction(OptionScreen owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Each event saves the owning options screen.
	 */
	public final void handle(CommandEvent event) {
		this.owner.saveOptions();
	}
}
