package unnamed;

final class SaveAction implements ItemEventHandler {
	private final EditScreen owner;

	SaveAction(EditScreen owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Each event calls save on the owning edit screen.
	 */
	public final void handle(CommandEvent event) {
		this.owner.save();
	}
}
