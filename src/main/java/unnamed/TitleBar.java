package unnamed;

/**
 * Background painter of the Sudoku menu: the screen colour over width x height, with a darker
 * band across the top sixth, behind the title.
 */
final class TitleBar implements Callback {
	private static final int BACKGROUND = 0xC51D93;
	private static final int BAND = 0x880D64;

	private final int width;
	private final int height;

	TitleBar(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public final void paint(GraphicsCanvas g, Bounds clip) {
		g.setColor(BACKGROUND);
		g.fillRect(0, 0, width, height);
		int band = height / 6;
		for (int y = 0; y < band; y++) {
			g.setColor(Backdrop.blend(BAND, BACKGROUND, y, Math.max(1, band)));
			g.drawLine(0, y, width - 1, y);
		}
	}
}
