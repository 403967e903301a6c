package unnamed;

/**
 * Runs on the UI thread after a page parsed: each record joins the list with the placeholder as
 * its image until the image thread replaces it; then the loading label goes.
 */
final class NewsDrawTask implements Runnable {
	private final NewsScreen screen;

	NewsDrawTask(NewsScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		for (int i = 0; i < screen.resultSet.size(); i++) {
			screen.imageList.add(screen.screenImage);
			screen.newsList.addItem(screen.resultSet.get(i));
		}
		if (screen.containsChild(screen.loadingLabel)) {
			screen.removeChild(screen.loadingLabel);
		}
		screen.repaint();
	}
}
