/*
 * Arranges a container's items in a grid of equal cells filled row by row, sizing each item to its
 * cell less its margins. The constructor fixes the row and column counts. When there are more
 * items than cells, extra rows are added and every row shrinks to fit, and preferredLayoutSize
 * applies the same row count to the largest item's size. In right-to-left containers columns are
 * filled from the right.
 */
package unnamed;

public final class GridLayoutManager extends Layout {
	private int rows;
	private int columns;

	public GridLayoutManager(final int rows, final int columns) {
		super();
		this.rows = rows;
		this.columns = columns;
		// Counts below 1 are rejected because they serve as divisors and multipliers below.
		if (this.rows < 1 || this.columns < 1) {
			throw new IllegalArgumentException("rows and columns must be greater then zero");
		}
	}

	public final void layoutContainer(final Container parent) {
		final int availableWidth = parent.getLayoutWidth() - parent.getSideGap()
				- parent.getMargins().getInset(false, 3) - parent.getMargins().getInset(false, 1);
		final int availableHeight = parent.getLayoutHeight() - parent.getBottomGap()
				- parent.getMargins().getInset(false, 2) - parent.getMargins().getInset(false, 0);
		int left = parent.getMargins().getInset(parent.isRightToLeft(), 1);
		final int top = parent.getMargins().getInset(false, 0);
		final int size = parent.getItemCount();
		final boolean rightToLeft;
		if (rightToLeft = parent.isRightToLeft()) {
			left += parent.getSideGap();
		}
		final int rowHeight;
		// With more items than cells the row count becomes ceil(size / columns): a 3 by 2 grid
		// holding 8 items gets 4 rows, each availableHeight / 4 high.
		if (size > this.rows * this.columns) {
			rowHeight = availableHeight / (size / this.columns + ((size % this.columns == 0) ? 0 : 1));
		} else {
			rowHeight = availableHeight / this.rows;
		}
		// Integer division leaves any remainder of the width unused at the far side.
		final int columnWidth = availableWidth / this.columns;
		int rowIndex = 0;
		for (int index = 0; index < size; ++index) {
			final Component item;
			final Style margins = (item = parent.getItem(index)).getMargins();
			final int leftMargin = margins.getMargin(parent.isRightToLeft(), 1);
			final int topMargin = margins.getMargin(false, 0);
			// Horizontal margins follow the container's direction; vertical margins do not.
			item.setWidth(columnWidth - leftMargin - margins.getMargin(parent.isRightToLeft(), 3));
			item.setHeight(rowHeight - topMargin - margins.getMargin(false, 2));
			if (rightToLeft) {
				// Mirrors the column: with 3 columns, index 0 lands in column 2 and index 2 in
				// column 0.
				item.setX(left + (this.columns - 1 - index % this.columns) * columnWidth + leftMargin);
			} else {
				item.setX(left + (index % this.columns) * columnWidth + leftMargin);
			}
			item.setY(top + rowIndex * rowHeight + topMargin);
			// The row advances after the last column of each row is filled.
			if ((index + 1) % this.columns == 0) {
				++rowIndex;
			}
		}
	}

	/**
	 * Every cell gets the largest item's size with margins, multiplied by the column count and by
	 * the row count, which grows to ceil(count / columns) when items exceed cells: 7 items in 3
	 * rows of 2 columns give 4 rows.
	 */
	public final Size preferredLayoutSize(final Container parent) {
		int width = 0;
		int height = 0;
		final int count = parent.getItemCount();
		for (int counter = 0; counter < count; ++counter) {
			final Component item;
			width = Math.max(width, (item = parent.getItem(counter)).getPreferredWidth()
					+ item.getMargins().getMargin(false, 1) + item.getMargins().getMargin(false, 3));
			height = Math.max(height, item.getPreferredHeight()
					+ item.getMargins().getMargin(false, 0) + item.getMargins().getMargin(false, 2));
		}
		if (this.columns > 1) {
			width *= this.columns;
		}
		if (this.rows > 1) {
			if (count > this.rows * this.columns) {
				height *= count / this.columns + ((count % this.columns == 0) ? 0 : 1);
			} else {
				height *= this.rows;
			}
		}
		return new Size(
				width + parent.getMargins().getInset(false, 1) + parent.getMargins().getInset(false, 3),
				height + parent.getMargins().getInset(false, 0) + parent.getMargins().getInset(false, 2));
	}
}
