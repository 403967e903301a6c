package unnamed;

final class SubmitTextBox extends TextBox {
	SubmitTextBox(AccountFormScreen owner, String text) {
		super(text);
	}

	public final void handleKey(int keyCode) {
		// Base handling runs first; on game action 8 the current text is then submitted.
		super.handleKey(keyCode);
		if(8 == DisplayManager.getInstance().getGameAction(keyCode)) {
			FlowController.getInstance().submitText(this.getText());
		}
	}
}
