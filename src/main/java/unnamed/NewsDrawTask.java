package unnamed;

/**
 * Made on the loader thread after a page parsed: each record joins the list with the placeholder
 * as its image there, before the image thread starts, which replaces it. Then runs on the UI
 * thread: the loading label goes.
 */
final class NewsDrawTask implements Runnable {
	private final NewsScreen screen;

	NewsDrawTask(NewsScreen screen) {
		this.screen = screen;
		for (int i = 0; i < screen.resultSet.size(); i++) {
			screen.imageList.add(screen.screenImage);
			screen.newsList.addItem(screen.resultSet.get(i));
		}
	}

	public final void run() {
		if (screen.containsChild(screen.loadingLabel)) {
			screen.removeChild(screen.loadingLabel);
		}
		screen.repaint();
	}
}
