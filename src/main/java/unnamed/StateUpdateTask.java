/*
 * UI task for the startup screen. A pending retry shows the login form, or a pending reset shows
 * the update prompt; either one clears its own flag and ends the run. Otherwise the status is
 * updated from stateCode, and state 6 also finishes the progress.
 */
package unnamed;

final class StateUpdateTask implements Runnable {
	int stateCode;
	boolean pendingRetry;
	boolean pendingReset;
	private final StartupScreen owner;

	private StateUpdateTask(StartupScreen owner, byte unused) {
		this.owner = owner;
	}

	public final void run() {
		// Retry is checked before reset. If both are set, reset stays pending for a later run.
		if(this.pendingRetry) {
			StartupScreen.showLoginForm(this.owner);
			this.pendingRetry = false;
			return;
		}

		if(this.pendingReset) {
			StartupScreen.showUpdatePrompt(this.owner);
			this.pendingReset = false;
			return;
		}

		StartupScreen.updateStatus(this.owner, this.stateCode);
		if(this.stateCode == 6) {
			this.owner.progress.finish();
		}
	}

	StateUpdateTask(StartupScreen owner) {
		this(owner, (byte)0);
	}

	/**
	 * State 6 ends start-up: the main menu is built and shown.
	 */
	final void finish() {
		this.owner.controller.initScreenStack();
	}
}
