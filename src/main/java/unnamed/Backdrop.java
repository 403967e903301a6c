package unnamed;

/**
 * Background painter of the Sudoku game screen: a vertical gradient over width x height, from the
 * screen colour at the top to the darker colour of its soft buttons at the bottom.
 */
final class Backdrop implements Callback {
	private static final int TOP = 0xC51D93;
	private static final int BOTTOM = 0x880D64;

	private final int width;
	private final int height;

	Backdrop(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public final void paint(GraphicsCanvas g, Bounds clip) {
		int last = Math.max(1, height - 1);
		for (int y = 0; y < height; y++) {
			g.setColor(blend(TOP, BOTTOM, y, last));
			g.drawLine(0, y, width - 1, y);
		}
	}

	/** The colour step of the way from a to b. */
	static int blend(int a, int b, int step, int steps) {
		int r = ((a >> 16) & 0xFF) + (((b >> 16) & 0xFF) - ((a >> 16) & 0xFF)) * step / steps;
		int gr = ((a >> 8) & 0xFF) + (((b >> 8) & 0xFF) - ((a >> 8) & 0xFF)) * step / steps;
		int bl = (a & 0xFF) + ((b & 0xFF) - (a & 0xFF)) * step / steps;
		return (r << 16) | (gr << 8) | bl;
	}
}
