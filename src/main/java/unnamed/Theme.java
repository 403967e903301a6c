package unnamed;

/**
 * Static entry to the UI manager and to the border factories, under the names some callers use.
 */
public final class Theme {

	private Theme() {
	}

	public static UIManager getInstance() {
		return UIManager.getInstance();
	}

	public static ColorUtil getEmpty() {
		return ColorUtil.createEmpty();
	}

	public static ColorUtil getBackground() {
		return ColorUtil.createEmpty();
	}

	public static ColorUtil current() {
		return ColorUtil.createEmpty();
	}

	public static ColorUtil createLineBorder(int thickness, int color) {
		return ColorUtil.createLineBorder(thickness, color);
	}

	public static ColorUtil createRoundBorder(int arcWidth, int arcHeight, int color) {
		return ColorUtil.createRoundBorder(arcWidth, arcHeight, color);
	}

	public static ColorUtil createBackground(int arcWidth, int arcHeight, int color) {
		return ColorUtil.createRoundBorder(arcWidth, arcHeight, color);
	}
}
