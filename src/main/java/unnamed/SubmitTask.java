package unnamed;

/**
 * FileExplorer2's Ok: passes the Vector of chosen full paths to the browse listener and closes the
 * explorer.
 */
final class SubmitTask implements Runnable {
	private final FileExplorer2 explorer;

	SubmitTask(FileExplorer2 explorer) {
		this.explorer = explorer;
	}

	public final void run() {
		MessageSink listener = FileExplorer2.getBrowseListener(explorer);
		if (listener != null) {
			listener.accept(FileExplorer2.getSelectedPaths(explorer));
		}
		FlickrNavigator.getInstance().close();
	}
}
