/*
 * Appends every PhotoMeta in the music screen's results to its list, then removes the status label
 * and revalidates. Null or empty results only remove the label.
 */
package unnamed;

final class ListRefreshTask implements Runnable {
	private final MusicScreen screen;

	ListRefreshTask(MusicScreen screen) {
		super();
		this.screen = screen;
	}

	public final void run() {
		if(this.screen.results != null && this.screen.results.size() > 0) {
			int index;
			for(index = 0; index < this.screen.results.size(); ++index) {
				this.screen.list.addItem((PhotoMeta)this.screen.results.get(index));
			}
		}

		this.screen.removeComponent(this.screen.statusLabel);
		this.screen.revalidate();
	}
}
