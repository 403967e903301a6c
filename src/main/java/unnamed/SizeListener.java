/*
 * Receives the new width and height when a size changes.
 */
package unnamed;

public interface SizeListener {
	void onResize(int newWidth, int newHeight);
}
