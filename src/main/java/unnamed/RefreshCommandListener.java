/*
 * Command handler that resubmits the owning search screen's search for any command event it
 * receives.
 */
package unnamed;

final class RefreshCommandListener implements ItemEventHandler {

	private final SearchScreen3 owner;

	RefreshCommandListener(SearchScreen3 searchScn3) {
		owner = searchScn3;
	}
	public final void handle(CommandEvent evt) {
		owner.submitSearch();
	}
}
