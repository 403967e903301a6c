/*
 * Sizes a row's title area: the entry width less 20 and less the preferred widths of the date and
 * action buttons, at the title label's preferred height.
 */
package unnamed;

final class ListLayout extends Container {
	private final ItemRow row;

	ListLayout(ItemRow resultsListItem) {
		this.row = resultsListItem;
	}

	protected final Size createLayoutSize() {
		int i = row.entry.getWidth() - 20 - ItemRow.getStyle(row).dateButton.getPreferredWidth()
				- ItemRow.getStyle(row).actionButton.getPreferredWidth();
		return new Size(i, ItemRow.getStyle(row).titleLabel.getPreferredHeight());
	}
}
