package unnamed;

/**
 * Lists a folder of a FileExplorer2 off the UI thread ("" lists the current one again).
 */
final class OpenDirectoryTask implements Runnable {
	private final FileExplorer2 explorer;
	private final String name;

	OpenDirectoryTask(FileExplorer2 explorer, String name) {
		this.explorer = explorer;
		this.name = name;
	}

	public final void run() {
		explorer.loadDirectory(name);
	}
}
