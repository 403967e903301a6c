/*
 * Runs on the screen's populate thread: it installs the cell renderer and dimension listener on
 * the image list, then requests the first page through onResize.
 */
package unnamed;

final class InitRunnable implements Runnable {
	private final WallpaperScreen2 owner;
	InitRunnable(WallpaperScreen2 wallpaperScreen2) {
		owner = wallpaperScreen2;
	}
	
	public final void run() {
		owner.imageListAdapter = new CategoryCellRenderer(owner, owner);
		owner.imageList.setAdapter(owner.imageListAdapter);

		owner.imageList.setDimensionListener(owner);

		owner.onResize(owner.loadedCount, owner.pageSize);
	}
}
