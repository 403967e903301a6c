package unnamed;

/**
 * The task for loading of search results into the list view
 */
final class ResultsLoader implements Runnable {

	private final ResultsScreen owner;

	ResultsLoader(ResultsScreen resultsScreen) {

		this.owner = resultsScreen;
	}

	public final void run() {

		// Every item is added before the loading label is removed and the builder finished,
		// followed by one repaint.
		for(int i = 0; i < this.owner.items.size(); i++) {
			this.owner.itemBuilder.add((CommandInfo)this.owner.items.get(i));
		}
		this.owner.removeChild(this.owner.loadingLabel);
		this.owner.itemBuilder.finish();
		this.owner.repaint();
	}
}
