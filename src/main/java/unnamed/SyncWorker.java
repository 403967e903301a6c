package unnamed;

/**
 * "Otur" on TableScreen: once the seat request (DealWorker, TableScreen.refreshThread) is sent,
 * builds the board for the table and makes it current on the MIDlet's display.
 */
final class SyncWorker implements Runnable {
	private final TableScreen screen;

	SyncWorker(TableScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		try {
			if (screen.refreshThread != null) {
				screen.refreshThread.join();
			}
		} catch (InterruptedException e) {
			return;
		}
		if (screen.app.getMessage() == null) {
			return;
		}
		GameScreen2 game = screen.app;
		game.board = new TileGameCanvas(game);
		game.display.setCurrent(game.board);
	}
}
