package unnamed;

import java.io.IOException;

/**
 * Prepares the news screen on its loader thread: the image size for the news images and the row
 * placeholder (no_image centred), the row backgrounds (selected and plain), the row renderer, then
 * the first page.
 */
final class ScreenLoadTask implements Runnable {
	private final NewsScreen screen;

	ScreenLoadTask(NewsScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		try {
			Image noImage = Image.createImage("/resources/no_image.png");
			screen.screenImage = Image.createImage(60, 60, -1);
			screen.screenImage.getGraphics().drawComponent(noImage,
					screen.screenImage.getWidth() / 2 - noImage.getWidth() / 2,
					screen.screenImage.getHeight() / 2 - noImage.getHeight() / 2);
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Plain fills: the portal's focus colour and the news screen's background.
		screen.placeholderImage = Image.createImage(screen.getScreenWidth(), screen.screenImage.getHeight(), 0x309DCF);
		screen.placeholder = Image.createImage(screen.getScreenWidth(), screen.screenImage.getHeight(), 0x5544d8);
		screen.pageBuilder = new NewsCellRenderer(screen, screen);
		screen.newsList.setPageSource(screen.pageBuilder);
		screen.newsList.setDimensionListener(screen);
		screen.onResize(screen.loadedCount, screen.pageSize);
	}
}
