package unnamed;

/**
 * Keys of the Okey screens' header: the banner image and font in the game's resource file, and
 * the colour behind the banner.
 */
final class UiConstants {
	static final String HEADER_IMAGE = GameConstants.topBannerKey;
	static final String HEADER_FONT = GameConstants.topLabelFontKey;
	static final int HEADER_COLOR = GameConstants.backgroundColor;

	private UiConstants() {
	}
}
