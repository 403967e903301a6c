/*
 * Queued by onResize while pages remain; adds the status label to the south area unless it is
 * already there, so it appears once.
 */
package unnamed;

final class ShowErrorTask implements Runnable {
	private final WallpaperScreen2 owner;
	ShowErrorTask(WallpaperScreen2 wallpaperScreen2) {
		owner = wallpaperScreen2;
	}

	public final void run() {
		if(!owner.hasComponent(owner.statusLabel)) {
			owner.addComponent("South", owner.statusLabel);
		}	
	}


}
