/*
 * Places a container's items left to right in rows, starting a new row when the next item's
 * preferred width would reach the right border, and mirrors positions when the container is
 * right-to-left. layoutContainer walks the items once, tracking the current x, the row top and the
 * tallest item of the row. Each time a row closes, and once more after the loop, alignRow shifts
 * that row's items by the alignment offset and centres them vertically in the row height.
 * preferredLayoutSize instead reports the size of all items laid out in one unwrapped row.
 */
package unnamed;

public final class AlignedFlowLayout extends Layout {
	/**
	 * Chooses the horizontal row offset in alignRow: 3 moves a row by all its leftover space, 4 by
	 * half of it, and any other value, including the default 1, leaves the row where it is.
	 */
	private int alignment;

	public AlignedFlowLayout() {
		this.alignment = 1;
	}

	public final void layoutContainer(final Container parent) {
		// Indices 1 and 3 of insets and margins feed the horizontal sums in these layouts, and
		// indices 0 and 2 feed the vertical ones.
		final int leftBorder = parent.getMargins().getInset(parent.isRightToLeft(), 1);
		final int rightBorder = parent.getWidth() - parent.getSideGap()
				- parent.getMargins().getInset(parent.isRightToLeft(), 3) - leftBorder;
		int x = leftBorder;
		if (parent.isRightToLeft()) {
			x += parent.getSideGap();
		}
		// Row start position, reused whenever an item wraps to a new row.
		final int left = x;
		int top = parent.getMargins().getInset(false, 0);
		int maxRowHeight = 0;
		int rowAlignedStart = 0;
		// Upper bound on an item's width, so an item wider than the row is shrunk instead of
		// overflowing it.
		int rowAlignedWidth = rightBorder;
		rowAlignedWidth -= parent.getMargins().getInset(parent.isRightToLeft(), 1);
		int renderHeight;
		// Height available for items, capped at the container's maximum height; each item's height
		// is limited to this less its own vertical margins.
		if ((renderHeight = parent.getHeight() - top
				- parent.getMargins().getInset(false, 2)) > parent.getMaxHeight()) {
			renderHeight = parent.getMaxHeight();
		}
		final int count = parent.getItemCount();
		for (int i = 0; i < count; ++i) {
			final Component item = parent.getItem(i);
			final Style margins = item.getMargins();
			final int step = margins.getMargin(false, 0) + margins.getMargin(false, 2);
			item.setWidth(Math.min(
					rowAlignedWidth - (margins.getMargin(false, 1) + margins.getMargin(false, 3)),
					item.getPreferredWidth()));
			item.setHeight(Math.min(item.getPreferredHeight(), renderHeight - step));
			// An item stays on the current row if x is still at the left inset, which places an
			// item even when it is wider than the row, or if its preferred width ends strictly
			// before rightBorder.
			if (x == parent.getMargins().getInset(parent.isRightToLeft(), 1)
					|| x + item.getPreferredWidth() < rightBorder) {
				final int availableWidth = x + margins.getMargin(false, 1);
				if (parent.isRightToLeft()) {
					// Right-to-left mirrors the offset from the row start across the row, never
					// going below the item's own margin; e.g. rightBorder 200, left 10,
					// availableWidth 12 and width 50 give 200 + 10 - 2 - 50 = 158.
					item.setX(
							Math.max(rightBorder + left - (availableWidth - left)
									- item.getPreferredWidth(), margins.getMargin(false, 1)));
				} else {
					item.setX(availableWidth);
				}
				item.setY(top + item.getMargins().getMargin(item.isRightToLeft(), 0));
				// x moves past the item and its trailing margin, and the row height keeps the
				// tallest item including its vertical margins.
				x = availableWidth + item.getPreferredWidth() + margins.getMargin(false, 3);
				maxRowHeight = Math.max(maxRowHeight, item.getPreferredHeight()
						+ margins.getMargin(false, 0) + margins.getMargin(false, 2));
			} else {
				// The finished row is closed first, with rightBorder - x as its unused width and i
				// as the exclusive end, before this item opens the next row at top + maxRowHeight.
				this.alignRow(parent, parent.getMargins().getInset(parent.isRightToLeft(), 1), top,
						rightBorder - x, maxRowHeight, rowAlignedStart, i);
				final int availableWidth = left + margins.getMargin(false, 1);
				rowAlignedStart = i;
				top += maxRowHeight;
				if (parent.isRightToLeft()) {
					item.setX(
							Math.max(rightBorder + left - (availableWidth - left)
									- item.getPreferredWidth(), margins.getMargin(false, 1)));
				} else {
					item.setX(availableWidth);
				}
				item.setY(top + margins.getMargin(false, 0));
				// The new row's height starts again from this item alone.
				maxRowHeight = item.getPreferredHeight() + margins.getMargin(false, 0)
						+ margins.getMargin(false, 2);
				x = availableWidth + item.getPreferredWidth() + margins.getMargin(false, 3);
			}
		}
		// The last row is never closed inside the loop, so it is aligned here; with no items the
		// range 0..0 is empty and nothing moves.
		this.alignRow(parent, parent.getMargins().getInset(parent.isRightToLeft(), 1), top,
				rightBorder - x, maxRowHeight, rowAlignedStart, count);
	}

	// Shifts the items of a finished row by the alignment offset and centres them vertically.
	private void alignRow(final Container container, final int startX, int startY, final int space,
			final int itemHeight, final int startIndex, final int endIndex) {
		int offset = 0;
		switch (this.alignment) {
			case 3: {
				offset += space;
				break;
			}
			// Centre alignment uses half the leftover width and moves the row the other way in
			// right-to-left containers; e.g. space 31 gives an offset of 15.
			case 4: {
				if (container.isRightToLeft()) {
					offset -= space / 2;
					break;
				}
				offset += space / 2;
				break;
			}
		}
		for (int index = startIndex; index < endIndex; ++index) {
			final Component item;
			(item = container.getItem(index)).setX(item.getX() + offset);
			// Centres the item within the row height, which includes vertical margins: a row of 40
			// and an item of 30 with top margin 2 give startY + 2 + 5.
			item.setY(startY
					+ item.getMargins().getMargin(false, 0)
					+ (itemHeight - item.getPreferredHeight()) / 2);
		}
	}

	/**
	 * Reports one unwrapped row: preferred widths plus horizontal margins summed, the height of
	 * the tallest item with its vertical margins, and the container's insets added to both.
	 */
	public final Size preferredLayoutSize(final Container parent) {
		int x = 0;
		int height = 0;
		for (int count = parent.getItemCount(), counter = 0; counter < count; ++counter) {
			final Component item = parent.getItem(counter);
			height = Math.max(height, item.getPreferredHeight()
					+ item.getMargins().getMargin(false, 0) + item.getMargins().getMargin(false, 2));
			x += item.getPreferredWidth() + item.getMargins().getMargin(false, 3)
					+ item.getMargins().getMargin(false, 1);
		}
		return new Size(
				x + parent.getMargins().getInset(false, 1) + parent.getMargins().getInset(false, 3),
				height + parent.getMargins().getInset(false, 0)
						+ parent.getMargins().getInset(false, 2));
	}
}
