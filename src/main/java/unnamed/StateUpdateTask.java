package unnamed;

final class StateUpdateTask implements Runnable {
	int state;
	boolean pendingRetry;
	boolean pendingReset;
	private final StatusMonitor owner;

	private StateUpdateTask(StatusMonitor owner, byte unused) {
		this.owner = owner;
	}

	/**
	 * A pending retry wins over a reset, and either skips applying state. Each flag is cleared
	 * after its action; state 6 also finishes the progress.
	 */
	public final void run() {
		if(this.pendingRetry) {
			StatusMonitor.retry(this.owner);
			this.pendingRetry = false;
			return;
		}

		if(this.pendingReset) {
			StatusMonitor.reset(this.owner);
			this.pendingReset = false;
			return;
		}

		StatusMonitor.applyState(this.owner, this.state);
		if(this.state == 6) {
			this.owner.progress.finish();
		}
	}

	StateUpdateTask(StatusMonitor owner) {
		this(owner, (byte)0);
	}
}
