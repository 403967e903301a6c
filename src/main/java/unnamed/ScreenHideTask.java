package unnamed;

/**
 * The task realizing the hiding of loading screen
 */
final class ScreenHideTask implements Runnable {

	private final VideoScreen owner;

	ScreenHideTask(VideoScreen videoScreen) {
		
		this.owner = videoScreen;
	}

	public final void run() {

		// The check makes a repeated or late run leave the screen unchanged.
		if (this.owner.containsChild(this.owner.statusLabel)) this.owner.removeChild(this.owner.statusLabel);
	}
}
