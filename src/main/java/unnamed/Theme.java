package unnamed;

/**
 * Static entry to the UI manager and to the border factories, under the names some callers use.
 */
public final class Theme {

	private Theme() {
	}

	// Keys and sizes the news article screen (NewsDetailScreen) reads: the frame image of the
	// browser bundle, the size the news image is scaled to, the title and body fonts and the
	// title colour, as the news list draws its rows (NewsCellRenderer).
	public static String FRAME_IMAGE = "frame";
	public static int THUMB_SIZE = 60;
	public static String TITLE_FONT = AppConfig.NEWS_TITLE_KEY;
	public static String BODY_FONT = AppConfig.MENU_FONT_KEY;
	public static int TITLE_COLOR = AppConfig.SECONDARY_COLOR;

	// Keys the info topics screen (SearchResultsScreen) reads: the row pieces of the info bundle
	// (left, middle, right; plain and selected), and the row font and text colour.
	public static String rowLeft = "left";
	public static String rowCenter = "bg";
	public static String rowRight = "right";
	public static String rowSelectedLeft = "left_s";
	public static String rowSelectedCenter = "bg_s";
	public static String rowSelectedRight = "right_s";
	public static String rowFont = AppConfig.HIVEA_MESSAGE_FONT_KEY;
	public static int rowTextColor = AppConfig.WHITE;

	public static UIManager getInstance() {
		return UIManager.getInstance();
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
}
