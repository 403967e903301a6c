package unnamed;

/**
 * Runs on the UI thread once the photo has loaded: the loading label gives way to the photo.
 */
final class ShowPhotoTask implements Runnable {
	private final BatchDownloader owner;

	ShowPhotoTask(BatchDownloader owner) {
		this.owner = owner;
	}

	public final void run() {
		if (owner.contains(owner.loadingLabel)) {
			owner.removeComponent(owner.loadingLabel);
		}
	}
}
