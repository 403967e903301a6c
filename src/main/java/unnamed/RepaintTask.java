/*
 * Runnable that refreshes the owner menu's okeyGame when run.
 */
package unnamed;

final class RepaintTask implements Runnable {
	private final MainMenu owner;

	RepaintTask(final MainMenu owner) {
		this.owner = owner;
	}

	public final void run() {
		this.owner.okeyGame.refresh();
	}
}
