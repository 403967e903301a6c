/*
 * Animates a label's loading text by cycling one, two and three trailing dots. isValid advances
 * the frame at most once per 400 ms, and handle writes the matching text and repaints.
 */
package unnamed;

final class LoadingDots implements Listener {
	private Label owner;
	private String baseText;
	private int frame;
	private long previousHandledInvocationTimestamp;
	private long currentHandledInvocationTimestamp;

	public LoadingDots(StartupScreen statusLabel, Label label, String baseText) {
		this.owner = label;
		this.baseText = baseText;
		previousHandledInvocationTimestamp = System.currentTimeMillis();
	}

	public final boolean isValid() {
		currentHandledInvocationTimestamp = System.currentTimeMillis();
		// Strictly more than 400 ms must pass; calls in between return false and leave the frame
		// unchanged.
		if (currentHandledInvocationTimestamp - 400L > previousHandledInvocationTimestamp) {
			previousHandledInvocationTimestamp = currentHandledInvocationTimestamp;
			frame++;
			return true;
		}
		return false;
	}

	public final void handle(GraphicsCanvas g) {
		if (frame % 3 == 0) {
			owner.setText(baseText + ".");
		} else if (frame % 3 == 1) {
			owner.setText(baseText + "..");
		} else {
			owner.setText(baseText + "...");
		}
		owner.repaint();
	}
}
