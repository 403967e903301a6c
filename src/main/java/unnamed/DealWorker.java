package unnamed;

/**
 * "Otur" on TableScreen: takes a seat at the selected table, which becomes the game's current
 * table (GameScreen2's message).
 */
final class DealWorker implements Runnable {
	private final TableScreen screen;

	DealWorker(TableScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		int index = screen.seatGrid.getSelectedIndex();
		if (index < 0 || index >= screen.selectedItems.size()) {
			return;
		}
		String table = ((TableEntry) screen.selectedItems.elementAt(index)).getKey();
		screen.app.setMessage(table);
		screen.app.mainForm.sitDown(table);
	}
}
