package unnamed;

/**
 * Paints the Okey board about ten times a second into the GameCanvas buffer and flushes it. What
 * it paints follows the board's state (TileGameCanvas.setScreenState): playing (state 10) the
 * table, hand and turn pointer; rendering (13) the wait for players; animating (14) the prompt to
 * start; with only the timers running (stopped, or before the first state) the bare table. Over
 * that come the score board while the board shows scores, the message box while it is open, and
 * the menu in menu mode.
 */
final class GameLoopThread extends Thread {
	private static final long FRAME_MILLIS = 100L;

	private final TileGameCanvas canvas;
	private boolean running;
	private boolean timersRunning;
	private boolean playing;
	private boolean rendering;
	private boolean animating;
	private int frame;

	GameLoopThread(TileGameCanvas canvas) {
		this.canvas = canvas;
	}

	public final void setRunning(boolean running) {
		this.running = running;
	}

	public final boolean isRunning() {
		return running;
	}

	public final void setTimersRunning(boolean timersRunning) {
		this.timersRunning = timersRunning;
	}

	public final void setPlaying(boolean playing) {
		this.playing = playing;
	}

	public final void setRendering(boolean rendering) {
		this.rendering = rendering;
	}

	public final void setAnimating(boolean animating) {
		this.animating = animating;
	}

	public final void run() {
		while (running) {
			if (playing) {
				canvas.repaintAll();
				// the pointer bobs up and down by up to 3 pixels
				int phase = frame % 6;
				canvas.updatePointer(phase < 4 ? phase : 6 - phase);
			} else if (rendering) {
				canvas.paintBackground();
				canvas.showMessageWithPlayers(GameConstants.waitingForPlayersText);
				canvas.paintMenuBar();
			} else if (animating) {
				canvas.paintBackground();
				canvas.showMessage(GameConstants.startGameText);
				canvas.paintMenuBar();
			} else if (timersRunning) {
				canvas.paintBackground();
				canvas.paintMenuBar();
			}
			if (canvas.getCanDiscard()) {
				canvas.drawScores();
			}
			if (canvas.getMenuOpen() && canvas.messageBox != null) {
				canvas.showNotice(canvas.messageBox.getName());
			}
			if (canvas.getMenuMode()) {
				canvas.tableRenderer.show();
			}
			canvas.flushGraphics();
			frame++;
			try {
				Thread.sleep(FRAME_MILLIS);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
