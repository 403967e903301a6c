package unnamed;

/**
 * The table list of TableScreen. Its rows are drawn by the page source given to addListener.
 */
final class SeatList extends ListBox {
	SeatList() {
	}

	public final void addListener(PageSource renderer) {
		setPageSource(renderer);
	}
}
