package unnamed;

/**
 * Result callback
 *
 */
public interface ResultCallback {
	/**
	 * Receives the drawing context and the bounds given to the result.
	 */
	public void onResult(GraphicsCanvas ctx, Bounds placement);
}
