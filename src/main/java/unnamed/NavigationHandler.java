package unnamed;

import java.util.Vector;

/**
 * FileExplorer's row listener: a directory (or "..") is opened; a picture is handed to the
 * explorer's callback as its path and the explorer is left.
 */
final class NavigationHandler implements Dispatcher {
	private final FileExplorer explorer;
	private final Vector rows = new Vector();

	NavigationHandler(FileExplorer explorer) {
		this.explorer = explorer;
	}

	public final void addObserver(TweetDetailScreen2 row) {
		row.setListener(this);
		rows.addElement(row);
	}

	public final void clear() {
		rows.removeAllElements();
	}

	public final void handle(String text) {
		explorer.navigate(text);
		if (!text.equals("..") && text.charAt(text.length() - 1) != '/') {
			Callback2 callback = FileExplorer.getCallback(explorer);
			if (callback != null) {
				callback.onSuccess(FileExplorer.getCurrentPath(explorer));
			}
			TwitterNavigator.getInstance().goBack();
		}
	}
}
