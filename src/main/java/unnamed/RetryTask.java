/*
 * Removes the music screen's status label if it is still shown. The contains check makes a second
 * run do nothing.
 */
package unnamed;

final class RetryTask implements Runnable {
	private final MusicScreen screen;

	RetryTask(MusicScreen screen) {
		super();
		this.screen = screen;
	}

	public final void run() {
		if(this.screen.contains(this.screen.statusLabel)) {
			this.screen.removeComponent(this.screen.statusLabel);
		}
	}
}
