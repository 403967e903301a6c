package unnamed;

/**
 * Made on the loader thread after a page parsed: each record gets the placeholder as its image
 * there, before the image thread starts, which replaces it. Then runs on the UI thread: the records
 * join the list and the loading label goes.
 */
final class NewsDrawTask implements Runnable {
	private final NewsScreen screen;

	NewsDrawTask(NewsScreen screen) {
		this.screen = screen;
		for (int i = 0; i < screen.resultSet.size(); i++) {
			screen.imageList.add(screen.screenImage);
		}
	}

	public final void run() {
		for (int i = 0; i < screen.resultSet.size(); i++) {
			screen.newsList.addItem(screen.resultSet.get(i));
		}
		if (screen.containsChild(screen.loadingLabel)) {
			screen.removeChild(screen.loadingLabel);
		}
		screen.repaint();
	}
}
