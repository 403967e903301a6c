package unnamed;

final class LoadTask2 implements Runnable {
	private final StreamScreen screen;

	LoadTask2(StreamScreen screen) {
		super();
		this.screen = screen;
	}

	public final void run() {
		// The controller is created lazily; if it is still null afterwards, no view setup happens.
		if(StreamScreen.getState(this.screen).controller == null) {
			this.screen.initController();
		}

		if(StreamScreen.getState(this.screen).controller != null) {
			this.screen.prepareView();
			StreamScreen current = this.screen;
			// The renderer must exist before it is set on the list and the first page is loaded.
			current.player = new EntryRenderer(current, current);
			this.screen.list.setRenderer((CellRenderer)this.screen.player);
			this.screen.list.addSelectionListener((SelectionListener)this.screen);
			this.screen.loadPage(this.screen.dataSource, this.screen.pageSize);
		}
	}
}
