package unnamed;

/**
 * The "Search" button of the search form.
 */
final class SearchAction implements ItemEventHandler {
	private final SearchScreen2 owner;

	SearchAction(SearchScreen2 owner) {
		this.owner = owner;
	}

	public final void handle(CommandEvent event) {
		this.owner.runSearch();
	}
}
