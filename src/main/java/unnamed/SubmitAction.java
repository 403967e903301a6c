package unnamed;

final class SubmitAction implements ActionHandler {
	private final AccountFormScreen owner;

	SubmitAction(AccountFormScreen owner) {
		super();
		this.owner = owner;
	}

	/**
	 * Each event calls submit on the owning form.
	 */
	public final void handle(UiEvent event) {
		this.owner.submit();
	}
}
