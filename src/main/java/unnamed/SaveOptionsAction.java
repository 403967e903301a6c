package unnamed;

/**
 * The "Save" button of the options screen.
 */
final class SaveOptionsAction implements ItemEventHandler {
	private final OptionScreen owner;

	SaveOptionsAction(OptionScreen owner) {
		this.owner = owner;
	}

	public final void handle(CommandEvent event) {
		this.owner.saveOptions();
	}
}
