package unnamed;

/**
 * Something that paints itself onto a DrawContext and reports readiness.
 */
public interface Drawable {

	public boolean isReady();
	
	public void draw(DrawContext context);
	
}
