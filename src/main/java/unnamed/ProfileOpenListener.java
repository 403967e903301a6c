/*
 * Starts a search with the held session's query field text, read at the moment the command is
 * handled.
 */
package unnamed;

final class ProfileOpenListener
implements ItemEventHandler 
{
	private final Session item;

	ProfileOpenListener(final Session item) {
		this.item = item;
	}

	public void handle(CommandEvent cmd) {
		final Session user = this.item;
		TwitterNavigator.getInstance().showSearch(user.queryField.getText());
	}
}
