/*
 * Callback for painting onto a canvas within a given clip region.
 */
package unnamed;

public interface Callback {
	void paint(GraphicsCanvas ctxt, Bounds clip);
}
