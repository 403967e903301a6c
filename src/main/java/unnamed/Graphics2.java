package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * The platform back end. GraphicsCanvas, Font, Image and Display forward every drawing, font,
 * image and screen primitive to it. Drawing calls take the native graphics object ("target") they
 * draw on; images and fonts are passed as the native objects the back end created.
 */
public abstract class Graphics2 {

	// -- screen and events

	/**
	 * Creates the full-screen canvas and makes it current on the MIDlet's display.
	 */
	public abstract void init(Object midlet);

	public abstract int getDisplayWidth();

	public abstract int getDisplayHeight();

	/**
	 * The native graphics of the screen canvas; drawings show after flushGraphics.
	 */
	public abstract Object getNativeGraphics();

	/**
	 * Copies what was drawn on the screen graphics to the display.
	 */
	public abstract void flushGraphics();

	public abstract int getGameAction(int keyCode);

	public abstract boolean hasPointerEvents();

	/**
	 * Opens the native text editor for target; on OK the text is passed to Display.setText.
	 */
	public abstract void editString(Object target, int maxSize, int constraint, String text);

	public abstract void playAlertSound(int alertType);

	// -- drawing

	public abstract void setColor(Object target, int rgb);

	public abstract void setFont(Object target, Object nativeFont);

	public abstract int getClipX(Object target);

	public abstract int getClipY(Object target);

	public abstract int getClipWidth(Object target);

	public abstract int getClipHeight(Object target);

	public abstract void setClip(Object target, int x, int y, int width, int height);

	public abstract void clipRect(Object target, int x, int y, int width, int height);

	public abstract void fillRect(Object target, int x, int y, int width, int height);

	public abstract void drawRect(Object target, int x, int y, int width, int height);

	public abstract void drawLine(Object target, int x1, int y1, int x2, int y2);

	public abstract void drawOval(Object target, int x, int y, int width, int height);

	public abstract void fillOval(Object target, int x, int y, int width, int height);

	public abstract void drawRoundRect(Object target, int x, int y, int width, int height, int arcWidth, int arcHeight);

	public abstract void fillRoundRect(Object target, int x, int y, int width, int height, int arcWidth, int arcHeight);

	public abstract void fillArc(Object target, int x, int y, int width, int height, int startAngle, int arcAngle);

	/**
	 * Fills the rectangle with a radial gradient from startColor in the centre to endColor at the
	 * edge.
	 */
	public abstract void drawRegion(Object target, int startColor, int endColor, int x, int y, int width, int height);

	/**
	 * Radial gradient centred at (relativeX, relativeY) of the rectangle, of radius relativeSize
	 * times the larger side, outside of which the rectangle has endColor.
	 */
	public abstract void drawImageScaled(Object target, int startColor, int endColor, int x, int y, int width,
			int height, float relativeX, float relativeY, float relativeSize);

	/**
	 * Linear gradient from startColor to endColor, left to right when horizontal, else top to
	 * bottom.
	 */
	public abstract void drawImageAlpha(Object target, int startColor, int endColor, int x, int y, int width,
			int height, boolean horizontal);

	public abstract void drawString(Object target, String text, int x, int y);

	public abstract void drawImage(Object target, Object image, int x, int y);

	public abstract void drawImageAnchored(Object target, Object image, int x, int y, int anchor);

	public abstract void drawTriangle(Object target, int x1, int y1, int x2, int y2, int x3, int y3);

	public abstract void drawRgb(Object target, int[] rgb, int offset, int x, int y, int width, int height,
			boolean processAlpha);

	public abstract int getAlpha();

	public abstract void setAlpha(int alpha);

	// -- fonts

	public abstract Object createFont(int face, int style, int size);

	public abstract int getFontAscent(Object nativeFont);

	public abstract int getFontDescent(Object nativeFont);

	public abstract int getFontLeading(Object nativeFont);

	public abstract int getFontHeight(Object nativeFont);

	public abstract int charsWidth(Object nativeFont, char[] text, int offset, int length);

	public abstract int charWidth(Object nativeFont, char ch);

	public abstract int stringWidth(Object nativeFont, String text);

	// -- images

	public abstract Object createImage(String path) throws IOException;

	public abstract Object createImage(InputStream in) throws IOException;

	public abstract Object createImage(byte[] data, int offset, int length);

	public abstract Object createImage(int[] rgb, int width, int height);

	/**
	 * A mutable image filled with color (its alpha byte is ignored: mutable images are opaque).
	 */
	public abstract Object createMutableImage(int width, int height, int color);

	public abstract int getImageWidth(Object image);

	public abstract int getImageHeight(Object image);

	public abstract void getRGB(Object image, int[] rgb, int offset, int x, int y, int width, int height);

	/**
	 * The native graphics drawing into a mutable image.
	 */
	public abstract Object getImageGraphics(Object image);

	public abstract boolean isMutable(Object image);

	/**
	 * A copy of the region transformed by a javax.microedition.lcdui.game.Sprite TRANS_* value.
	 */
	public abstract Object transformImage(Object image, int x, int y, int width, int height, int transform);
}
