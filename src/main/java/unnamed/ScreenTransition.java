package unnamed;

public abstract class ScreenTransition implements Listener {
	private Component first;
	private Component second;

	/**
	 * Stores the pair and lays out whichever one is a Container, so both are laid out before drawing.
	 * Either may be null.
	 */
	public final void setPair(Component firstWidget, Component secondWidget) {
		this.first = firstWidget;
		this.second = secondWidget;
		if(firstWidget != null && (firstWidget instanceof Container)) {
			((Container)firstWidget).layoutChildren();
		}

		if(secondWidget != null && (secondWidget instanceof Container)) {
			((Container)secondWidget).layoutChildren();
		}
	}

	/**
	 * A fade over duration milliseconds.
	 */
	public static ScreenTransition create(int duration) {
		return new FadeTransition(duration);
	}

	public void onStart() {
	}

	public final Component getFirst() {
		return this.first;
	}

	public final Component getSecond() {
		return this.second;
	}

	public void reset() {
		this.first = null;
		this.second = null;
	}

	public ScreenTransition withFlag(boolean flag) {
		return this;
	}

	public abstract boolean isValid();

	public abstract void handle(GraphicsCanvas graphics);
}
