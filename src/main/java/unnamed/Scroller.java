package unnamed;

/**
 * A list's scroll state as its screens read it: the height of the scrolled content, which they
 * compare with the screen height and the list's scroll position to load the next page.
 */
public final class Scroller {
	private final int contentHeight;

	Scroller(int contentHeight) {
		this.contentHeight = contentHeight;
	}

	public int getScrollY() { return contentHeight; }

	public int getY() { return contentHeight; }

	public int getPosition() { return contentHeight; }
}
