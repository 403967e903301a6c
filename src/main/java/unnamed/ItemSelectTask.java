package unnamed;

final class ItemSelectTask implements Runnable {

	private final VideoScreen owner;

	ItemSelectTask(VideoScreen videoScreen) {

		this.owner = videoScreen;
	}

	public final void run() {
		
		VideoScreen screen;
		
		// The videos bundle is fetched only when the controller has none yet. If there is still none
		// afterwards, nothing more happens.
		if (VideoScreen.getController(this.owner).listData == null) this.owner.createVideoSource();		
		if (VideoScreen.getController(this.owner).listData != null) {			
			this.owner.loadIcons();
			this.owner.downloader = new VideoItemFactory(this.owner);
			
			screen = this.owner;
			screen.videoList.setItemFactory(screen.downloader);
			screen.videoList.setDimensionListener(screen);
			
			// Requests the first page from loadedCount, with pageStep as the limit.
			this.owner.onResize(this.owner.loadedCount, this.owner.pageStep);
		}
	}
}
