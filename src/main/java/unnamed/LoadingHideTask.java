package unnamed;

/**
 * Tasks realizing the hiding of a loading screen.
 * Called as a task from displaying the search results
 */
final class LoadingHideTask  implements Runnable {

	private final ResultsScreen owner;

	LoadingHideTask(ResultsScreen resultsScreen) {
		
		this.owner = resultsScreen;
	}

	public final void run() {

		// The label is removed only if it is still present, so a repeated or late run does
		// nothing.
		if (this.owner.containsChild(this.owner.loadingLabel)) this.owner.removeChild(this.owner.loadingLabel);
	}
}
