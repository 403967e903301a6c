package unnamed;

/**
 * Runs on the UI thread after ShowPhotoTask: repaints the viewer so the loaded photo is drawn.
 */
final class RefreshPhotoTask implements Runnable {
	private final BatchDownloader owner;

	RefreshPhotoTask(BatchDownloader owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.repaint();
	}
}
