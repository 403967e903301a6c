package unnamed;

/**
 * Action listener of the info topics list (SearchResultsScreen): a tap on the selected row opens
 * that topic.
 */
final class ResultItemListener implements ItemEventHandler {
	private final SearchResultsScreen owner;

	ResultItemListener(SearchResultsScreen owner) {
		this.owner = owner;
	}

	public final void handle(CommandEvent evt) {
		this.owner.openSelectedResult();
	}
}
