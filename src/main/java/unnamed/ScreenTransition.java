package unnamed;

public abstract class ScreenTransition implements Animatable {
	private Widget first;
	private Widget second;

	/**
	 * Stores the pair and lays out whichever one is a Panel, so both are laid out before drawing.
	 * Either may be null.
	 */
	public final void setPair(Widget firstWidget, Widget secondWidget) {
		this.first = firstWidget;
		this.second = secondWidget;
		if(firstWidget != null && (firstWidget instanceof Panel)) {
			((Panel)firstWidget).layoutChildren();
		}

		if(secondWidget != null && (secondWidget instanceof Panel)) {
			((Panel)secondWidget).layoutChildren();
		}
	}

	public void onStart() {
	}

	public final Widget getFirst() {
		return this.second;
	}

	public final Widget getSecond() {
		return this.first;
	}

	public void reset() {
		this.first = null;
		this.second = null;
	}

	public ScreenTransition withFlag(boolean flag) {
		return this.withFlag(false);
	}

	public abstract boolean isValid();

	public abstract void handle(GraphicsContext graphics);
}
