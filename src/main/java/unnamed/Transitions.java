package unnamed;

/**
 * Factory of the screen transitions.
 */
public final class Transitions {

	private Transitions() {
	}

	/**
	 * A slide: type 0 horizontal, 1 vertical.
	 */
	public static ScreenTransition create(int type, boolean forward, int duration) {
		return SlideTransition.create(type, forward, duration);
	}

	public static ScreenTransition createSlide(int type, boolean forward, int duration) {
		return create(type, forward, duration);
	}
}
