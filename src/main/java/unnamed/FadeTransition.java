/*
 * Fades the new screen in: onStart keeps a pixel snapshot of it, isValid turns elapsed time into
 * an alpha, and handle paints the old screen and then the snapshot over it at that alpha.
 */
package unnamed;

/**
 * Fades the new screen in over the old one.
 */
public final class FadeTransition extends ScreenTransition {

	private final int duration;
	private long startTime;
	private int alpha;
	private int[] second;
	private int[] buffer;

	FadeTransition(int duration) {
		// At least 1, so isValid never divides by zero.
		this.duration = Math.max(1, duration);
	}

	/**
	 * Takes a picture of the new screen to blend over the old one.
	 */
	public void onStart() {
		startTime = System.currentTimeMillis();
		alpha = 0;
		Display d = Display.getInstance();
		int w = d.getDisplayWidth();
		int h = d.getDisplayHeight();
		Image picture = Image.createImage(w, h, 0);
		GraphicsCanvas g = picture.getGraphics();
		g.setClip(0, 0, w, h);
		if (getSecond() != null) {
			getSecond().paintComponent(g);
		}
		second = picture.getPixels();
		buffer = new int[second.length];
	}

	public boolean isValid() {
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed >= duration) {
			return false;
		}
		// Rises linearly from 0 toward 255; with duration 400 and 100 ms elapsed, 255*100/400
		// gives 63.
		alpha = (int) (255 * elapsed / duration);
		return true;
	}

	public void handle(GraphicsCanvas g) {
		Display d = Display.getInstance();
		int w = d.getDisplayWidth();
		int h = d.getDisplayHeight();
		if (getFirst() != null) {
			getFirst().paintComponent(g);
		} else {
			g.setColor(0);
			g.fillRect(0, 0, w, h);
		}
		int a = alpha << 24;
		int n = Math.min(second.length, w * h);
		for (int i = 0; i < n; i++) {
			// Swaps each snapshot pixel's alpha byte for the current one and keeps its RGB.
			buffer[i] = a | (second[i] & 0xffffff);
		}
		g.drawRgb(buffer, 0, 0, 0, w, Math.min(h, n / Math.max(1, w)), true);
	}

	public void reset() {
		super.reset();
		second = null;
		buffer = null;
	}
}
