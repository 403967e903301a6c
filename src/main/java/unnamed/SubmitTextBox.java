/*
 * A text field that lets normal key handling run first, then sends its current text to
 * FlowController.submitText when the key maps to game action 8.
 */
package unnamed;

final class SubmitTextBox extends TextField {
	SubmitTextBox(AccountFormScreen owner, String text) {
		super(text);
	}

	public final void handleKey(int keyCode) {
		super.handleKey(keyCode);
		if(8 == Display.getInstance().getGameAction(keyCode)) {
			FlowController.getInstance().submitText(this.getText());
		}
	}
}
