package unnamed;

final class PopulateRunnable implements Runnable {
	private final WallpaperScreen2 owner;
	PopulateRunnable(WallpaperScreen2 wallpaperScreen2) {
		owner = wallpaperScreen2;
	}
	
	/**
	 * Runs on the UI thread. For each parsed entry the placeholder goes into thumbnails before the
	 * entry joins the list. The status label is removed without checking that it is present. Then
	 * the thumbnails are fetched.
	 */
	public final void run() {
		for (int nIndex = 0; nIndex < owner.pendingImages.size(); nIndex++) {
			owner.thumbnails.fill(owner.thumbnailSize);
			owner.imageList.add((StringPair3)owner.pendingImages.get(nIndex));
		}
		owner.remove(owner.statusLabel);
		owner.repaint();
		owner.loadThumbnails();
	}

}
