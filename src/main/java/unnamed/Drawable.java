package unnamed;

/**
 * Something that paints itself onto a GraphicsCanvas and reports readiness.
 */
public interface Drawable {

	public boolean isReady();
	
	public void draw(GraphicsCanvas context);
	
}
