package unnamed;

final class LoadTask2 implements Runnable {
	private final MusicScreen screen;

	LoadTask2(MusicScreen screen) {
		super();
		this.screen = screen;
	}

	public final void run() {
		// The music bundle is fetched lazily; if it is still null afterwards, no view setup happens.
		if(MusicScreen.getController(this.screen).screenData == null) {
			this.screen.loadMusicAsset();
		}

		if(MusicScreen.getController(this.screen).screenData != null) {
			this.screen.loadImages();
			MusicScreen current = this.screen;
			// The renderer must exist before it is set on the list and the first page is loaded.
			current.dataSource = new ItemRow(current, current);
			this.screen.list.setItemFactory(this.screen.dataSource);
			this.screen.list.setDimensionListener(this.screen);
			this.screen.onResize(this.screen.pageCount, this.screen.pageSize);
		}
	}
}
