/*
 * On any event, makes the add-account form submit its PIN.
 */
package unnamed;

final class SubmitAction implements ItemEventHandler {
	private final AddAccountForm owner;

	SubmitAction(AddAccountForm owner) {
		super();
		this.owner = owner;
	}

	public final void handle(CommandEvent event) {
		this.owner.submitPin();
	}
}
