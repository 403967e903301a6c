package unnamed;

/**
 * Lists the file system roots of a FileExplorer off the UI thread.
 */
final class RootsLoader implements Runnable {
	private final FileExplorer explorer;

	RootsLoader(FileExplorer explorer) {
		this.explorer = explorer;
	}

	public final void run() {
		explorer.loadRoots();
	}
}
