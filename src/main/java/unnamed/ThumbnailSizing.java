/*
 * A Button whose default size is 25 by 25; the screen argument is not kept.
 */
package unnamed;

final class ThumbnailSizing extends Button
{
	ThumbnailSizing(SudokuScreen screen) {
	}

	protected final Size createDefaultSize() {
		Size size = new Size(25, 25);
		return size;
	}
}
