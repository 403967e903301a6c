package unnamed;

/**
 * Slides the new screen in over the old one, which slides out: horizontally (type 0) or
 * vertically (type 1). Forward comes in from the right or the bottom, backward from the left or
 * the top.
 */
public final class SlideTransition extends ScreenTransition {

	private final int type;
	private final boolean forward;
	private final int duration;
	private long startTime;
	private int position;

	SlideTransition(int type, boolean forward, int duration) {
		this.type = type;
		this.forward = forward;
		this.duration = Math.max(1, duration);
	}

	public static SlideTransition create(int type, boolean forward, int duration) {
		return new SlideTransition(type, forward, duration);
	}

	public void onStart() {
		startTime = System.currentTimeMillis();
		position = 0;
	}

	private int size() {
		Display d = Display.getInstance();
		return type == 0 ? d.getDisplayWidth() : d.getDisplayHeight();
	}

	/**
	 * Advances the slide; false once the duration has passed.
	 */
	public boolean isValid() {
		long elapsed = System.currentTimeMillis() - startTime;
		if (elapsed >= duration) {
			return false;
		}
		position = (int) (size() * elapsed / duration);
		return true;
	}

	public void handle(GraphicsCanvas g) {
		int size = size();
		int dir = forward ? 1 : -1;
		paintAt(g, getFirst(), -dir * position);
		paintAt(g, getSecond(), dir * (size - position));
	}

	private void paintAt(GraphicsCanvas g, Component c, int offset) {
		if (c == null) {
			return;
		}
		int dx = type == 0 ? offset : 0;
		int dy = type == 0 ? 0 : offset;
		g.translate(dx, dy);
		c.paintComponent(g);
		g.translate(-dx, -dy);
	}

	/**
	 * With the flag set, the same slide in the other direction.
	 */
	public ScreenTransition withFlag(boolean flag) {
		return new SlideTransition(type, flag ? !forward : forward, duration);
	}
}
