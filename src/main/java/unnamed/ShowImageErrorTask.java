/*
 * Queued by onResize once every page is loaded; removes the status label only if present.
 */
package unnamed;

final class ShowImageErrorTask implements Runnable {
	private final WallpaperScreen2 owner;
	ShowImageErrorTask(WallpaperScreen2 wallpaperScreen2) {
		owner = wallpaperScreen2;
	}

	public final void run() {
		if(owner.hasComponent(owner.statusLabel)) {
			owner.remove(owner.statusLabel);
		}
	}
}
