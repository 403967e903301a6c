package unnamed;

/**
 * The "Get Full Token" button of the add-account form.
 */
final class RefreshListener4 implements ItemEventHandler {
	private final AddAccountForm form;

	RefreshListener4(AddAccountForm form) {
		this.form = form;
	}

	public final void handle(CommandEvent event) {
		form.submitPin();
	}
}
