/*
 * Removes the wallpaper screen's loading label when it is shown; otherwise does nothing.
 */
package unnamed;

final class ShowImageTask implements Runnable {
	private final WallpaperScreen owner;
	ShowImageTask(WallpaperScreen wallpaperScreen) {
		owner = wallpaperScreen;
	}
	
	public final void run() {
		if(owner.hasComponent(owner.loadingLabel)) {
			owner.remove(owner.loadingLabel);
			
		}			
	}
}
