/*
 * Adds the loading label to the wallpaper screen's south area, skipping it when already present so
 * it appears once.
 */
package unnamed;

final class SouthPanelUpdater implements Runnable {
	private final WallpaperScreen owner;
	SouthPanelUpdater(WallpaperScreen wallpaperScreen) {
		owner = wallpaperScreen;
	}
	
	public final void run() {
		if(!owner.hasComponent(owner.loadingLabel)) {
			owner.addComponent("South", owner.loadingLabel);
		}			
	}
}
