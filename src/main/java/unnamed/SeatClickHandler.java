package unnamed;

/**
 * Row renderer of TableScreen's table list: the same label for every row, showing the row's
 * prebuilt table image, the normal one (leftLabels) or, for the selected row, the hover one
 * (rightLabels).
 */
final class SeatClickHandler extends Label implements PageSource {
	private final TableScreen screen;

	SeatClickHandler(TableScreen screen) {
		this.screen = screen;
	}

	public final Component fetchPage(Object entry, int index, boolean selected) {
		if (index < screen.leftLabels.size()) {
			getStyle().setBorder(0);
			if (selected) {
				setIcon((Image) screen.rightLabels.elementAt(index));
				setHighlighted(true);
			} else {
				setIcon((Image) screen.leftLabels.elementAt(index));
				setHighlighted(false);
			}
		}
		return this;
	}

	public final Component newPage() {
		return null;
	}
}
