package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * A tile of the Okey board (or the cursor over the rack). Its offset is its place in whole tile
 * steps: moveRight/moveLeft step one tile width, moveDownRow/moveUpRow one tile height, and the
 * rack holds two rows. A lifted tile (moveUp, undone by moveDown) is drawn LIFT pixels higher
 * and counts as selected. The index is the server's tile code, kept apart from the frame shown.
 */
public final class Tile extends Sprite {

	/** How far a lifted tile rises. */
	private static final int LIFT = 4;

	private int index = -1;
	private int offsetX;
	private int offsetY;
	private boolean lifted;
	private int rightBound;

	public Tile(Image image) {
		super(image);
	}

	public Tile(Image image, int frameWidth, int frameHeight) {
		super(image, frameWidth, frameHeight);
	}

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Bounds the tile's moves to the right within an area width x height (the screen, or the rack
	 * through updateRightBound). Rows are not bounded by the height: the rack has two.
	 */
	public final void setRightBound(int width, int height) {
		rightBound = width;
	}

	public final void updateRightBound(int width, int height) {
		setRightBound(width, height);
	}

	public final int getRightBound() {
		return rightBound;
	}

	public final int getOffsetX() {
		return offsetX;
	}

	public final void setOffsetX(int x) {
		offsetX = x;
		place();
	}

	public final int getOffsetY() {
		return offsetY;
	}

	public final void setOffsetY(int y) {
		offsetY = y;
		place();
	}

	/** One tile width right, while the tile has not reached the last column of its area. */
	public final void moveRight() {
		if (offsetX < lastColumn()) {
			offsetX += getWidth();
			place();
		}
	}

	public final void moveLeft() {
		if (offsetX >= getWidth()) {
			offsetX -= getWidth();
			place();
		}
	}

	/** Moves the given number of columns to the right. */
	public final void moveColumns(int columns) {
		offsetX += columns * getWidth();
		place();
	}

	/** To the lower of the rack's two rows. */
	public final void moveDownRow() {
		if (offsetY < getHeight()) {
			offsetY += getHeight();
			place();
		}
	}

	public final void moveUpRow() {
		if (offsetY >= getHeight()) {
			offsetY -= getHeight();
			place();
		}
	}

	/** Lifts the tile: it becomes the selected one. */
	public final void moveUp() {
		lifted = true;
		place();
	}

	/** Puts a lifted tile back down. */
	public final void moveDown() {
		lifted = false;
		place();
	}

	public final boolean isSelectedState() {
		return lifted;
	}

	/**
	 * The x from which a tile counts as in the last column: its area's width less one tile and 6
	 * pixels of the rack's border.
	 */
	private int lastColumn() {
		return rightBound - getWidth() - 6;
	}

	private void place() {
		setPosition(offsetX, offsetY - (lifted ? LIFT : 0));
	}
}
