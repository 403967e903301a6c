package unnamed;

final class ListLayout extends Panel {
	private final ItemRow row;

	ListLayout(ItemRow resultsListItem) {
		this.row = resultsListItem;
	}

	/**
	 * Title width is the row width minus a 20 px margin and both buttons. For example, 240 - 20 -
	 * 50 - 40 = 130.
	 */
	protected final Constraint createLayoutSize() {
		int i = row.entry.getWidth() - 20 - ItemRow.getStyle(row).dateButton.getPreferredWidth()
				- ItemRow.getStyle(row).actionButton.getPreferredWidth();
		return new Constraint(i, ItemRow.getStyle(row).titleLabel.getPreferredHeight());
	}
}
