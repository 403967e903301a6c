package unnamed;

import java.io.IOException;

/**
 * Prepares the news screen on its loader thread: the image size for the news images and the row
 * placeholder (no_image centred), the row renderer, then the first page.
 */
final class ScreenLoadTask implements Runnable {
	private final NewsScreen screen;

	ScreenLoadTask(NewsScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		try {
			screen.placeholderImage = Image.createImage("/resources/no_image.png");
			screen.screenImage = Image.createImage(60, 60, -1);
			screen.screenImage.getGraphics().drawComponent(screen.placeholderImage,
					screen.screenImage.getWidth() / 2 - screen.placeholderImage.getWidth() / 2,
					screen.screenImage.getHeight() / 2 - screen.placeholderImage.getHeight() / 2);
		} catch (IOException e) {
			e.printStackTrace();
		}
		screen.pageBuilder = new PageBuilder(screen);
		screen.newsList.setItemFactory(screen.pageBuilder);
		screen.newsList.setDimensionListener(screen);
		screen.onResize(screen.loadedCount, screen.pageSize);
	}
}
