package unnamed;

final class SubmitAction implements ItemEventHandler {
	private final AccountFormScreen owner;

	SubmitAction(AccountFormScreen owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Each event calls submit on the owning form.
	 */
	public final void handle(CommandEvent event) {
		this.owner.submit();
	}
}
