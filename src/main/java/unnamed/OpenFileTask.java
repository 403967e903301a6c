package unnamed;

/**
 * Hands one file of a FileExplorer2, by its full path, to the controller.
 */
final class OpenFileTask implements Runnable {
	private final FileExplorer2 explorer;
	private final String name;

	OpenFileTask(FileExplorer2 explorer, String name) {
		this.explorer = explorer;
		this.name = name;
	}

	public final void run() {
		FlickrNavigator.getInstance().selectFile(FileExplorer2.getCurrentPath(explorer) + name);
	}
}
