/*
 * Implements the back end on MIDP lcdui: every drawing call casts its target to an lcdui Graphics,
 * fonts and images are lcdui objects, and a null font means the default one. init must run first,
 * since it builds the full-screen GameScreen that the size, graphics, flush and key queries read.
 * The static handle methods forward key, pointer, size and show events to the Display singleton.
 * The alpha set through setAlpha affects only fillRect, and the gradient methods restore the
 * colour and clip they change.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextBox;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDP back end: draws on javax.microedition.lcdui.Graphics, measures with
 * javax.microedition.lcdui.Font and keeps javax.microedition.lcdui.Image as the native image. The
 * screen is a full-screen GameScreen whose events this class hands to Display.
 */
public final class GraphicsImpl extends Graphics2 {

	/** The MIDlet's lcdui display, set by init. */
	static javax.microedition.lcdui.Display display;

	/**
	 * Added to each native editor together with cancelCommand; unlike that one, it is visible to
	 * the rest of the package.
	 */
	static final Command okCommand = new Command("OK", Command.OK, 1);

	private static final Command cancelCommand = new Command("Cancel", Command.CANCEL, 2);

	/**
	 * Handed out by getLock; this class itself never synchronizes on it.
	 */
	private static final Object LOCK = new Object();

	private GameScreen canvas;

	/** The native editor while one is open, else null. */
	TextBox inputBox;

	/** What the open editor edits; its text is set from the editor on OK. */
	Object saveTarget;

	/**
	 * Opacity for fillRect: 255 and above draws plain, and 0 and below draws nothing.
	 */
	private int alpha = 255;

	static Object getLock() {
		return LOCK;
	}

	static GameScreen getCanvas(GraphicsImpl impl) {
		return impl.canvas;
	}

	/**
	 * Forwards to the Display singleton, like the other handle methods below.
	 */
	static void handleKeyPressed(GraphicsImpl impl, int keyCode) {
		Display.getInstance().keyPressed(keyCode);
	}

	static void handleKeyReleased(GraphicsImpl impl, int keyCode) {
		Display.getInstance().keyReleased(keyCode);
	}

	static void handlePointerDragged(GraphicsImpl impl, int x, int y) {
		Display.getInstance().pointerDragged(x, y);
	}

	static void handlePointerPressed(GraphicsImpl impl, int x, int y) {
		Display.getInstance().pointerPressed(x, y);
	}

	static void handlePointerReleased(GraphicsImpl impl, int x, int y) {
		Display.getInstance().pointerReleased(x, y);
	}

	static void handleSizeChanged(GraphicsImpl impl, int width, int height) {
		Display.getInstance().sizeChanged(width, height);
	}

	/**
	 * Becoming visible again triggers a full repaint through Display.
	 */
	static void handleShowNotify(GraphicsImpl impl) {
		Display.getInstance().repaint();
	}

	static void handleHideNotify(GraphicsImpl impl) {
		// Nothing to release: the canvas keeps its buffer while hidden.
	}

	// -- screen and events

	public void init(Object midlet) {
		// Order matters: display must exist before setCurrent, and the canvas is made full-screen
		// and running before it becomes current.
		display = javax.microedition.lcdui.Display.getDisplay((MIDlet) midlet);
		canvas = new GameScreen(this);
		canvas.setFullScreenMode(true);
		canvas.setRunning(true);
		display.setCurrent(canvas);
	}

	/**
	 * Sizes come from the GameScreen, so they are only valid after init.
	 */
	public int getDisplayWidth() {
		return canvas.getWidth();
	}

	public int getDisplayHeight() {
		return canvas.getHeight();
	}

	public Object getNativeGraphics() {
		return canvas.getGraphics();
	}

	public void flushGraphics() {
		canvas.flushGraphics();
	}

	/**
	 * Keys without a game action (soft keys, for one) give 0.
	 */
	public int getGameAction(int keyCode) {
		// lcdui throws IllegalArgumentException for a key code that is not valid, and that case
		// also gives 0.
		try {
			return canvas.getGameAction(keyCode);
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}

	public boolean hasPointerEvents() {
		return canvas.hasPointerEvents();
	}

	/**
	 * Shows a native TextBox for target and blocks the calling thread until OK or Cancel brings
	 * the canvas back (GameScreen.commandAction).
	 */
	public void editString(Object target, int maxSize, int constraint, String text) {
		// Remembered before the editor opens, so the OK handling knows which object receives the
		// text.
		saveTarget = target;
		inputBox = new TextBox("", text, maxSize, constraint);
		inputBox.addCommand(okCommand);
		inputBox.addCommand(cancelCommand);
		// The canvas is the listener, so OK and Cancel arrive in GameScreen.commandAction.
		inputBox.setCommandListener(canvas);
		canvas.setRunning(false);
		display.setCurrent(inputBox);
		canvas.run();
	}

	/**
	 * Types 1 to 5 are alarm, confirmation, error, info and warning.
	 */
	public void playAlertSound(int alertType) {
		AlertType type;
		switch (alertType) {
		case 1:
			type = AlertType.ALARM;
			break;
		case 2:
			type = AlertType.CONFIRMATION;
			break;
		case 3:
			type = AlertType.ERROR;
			break;
		case 4:
			type = AlertType.INFO;
			break;
		case 5:
			type = AlertType.WARNING;
			break;
		default:
			// Any other type plays nothing.
			return;
		}
		// Sounds through the MIDlet's display, so init must have run.
		type.playSound(display);
	}

	// -- drawing

	public void setColor(Object target, int rgb) {
		((Graphics) target).setColor(rgb);
	}

	public void setFont(Object target, Object nativeFont) {
		((Graphics) target).setFont(font(nativeFont));
	}

	public int getClipX(Object target) {
		return ((Graphics) target).getClipX();
	}

	public int getClipY(Object target) {
		return ((Graphics) target).getClipY();
	}

	public int getClipWidth(Object target) {
		return ((Graphics) target).getClipWidth();
	}

	public int getClipHeight(Object target) {
		return ((Graphics) target).getClipHeight();
	}

	public void setClip(Object target, int x, int y, int width, int height) {
		((Graphics) target).setClip(x, y, width, height);
	}

	public void clipRect(Object target, int x, int y, int width, int height) {
		((Graphics) target).clipRect(x, y, width, height);
	}

	/**
	 * Below full alpha the rectangle is blended as a translucent RGB image.
	 */
	public void fillRect(Object target, int x, int y, int width, int height) {
		Graphics g = (Graphics) target;
		if (alpha >= 255) {
			g.fillRect(x, y, width, height);
			return;
		}
		// Fully transparent or empty rectangles draw nothing, which also avoids allocating an
		// empty pixel array.
		if (alpha <= 0 || width <= 0 || height <= 0) {
			return;
		}
		// One int per pixel: a 100 by 50 rectangle allocates 5000 ints on each call.
		int[] pixels = new int[width * height];
		// The current colour with the alpha in the top byte; alpha 128 on red 0xFF0000 gives
		// 0x80FF0000.
		int argb = (alpha << 24) | (g.getColor() & 0xffffff);
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = argb;
		}
		drawRgb(g, pixels, 0, x, y, width, height, true);
	}

	public void drawRect(Object target, int x, int y, int width, int height) {
		((Graphics) target).drawRect(x, y, width, height);
	}

	public void drawLine(Object target, int x1, int y1, int x2, int y2) {
		((Graphics) target).drawLine(x1, y1, x2, y2);
	}

	/**
	 * A full 360-degree arc, since lcdui Graphics has no oval call.
	 */
	public void drawOval(Object target, int x, int y, int width, int height) {
		((Graphics) target).drawArc(x, y, width, height, 0, 360);
	}

	public void fillOval(Object target, int x, int y, int width, int height) {
		((Graphics) target).fillArc(x, y, width, height, 0, 360);
	}

	public void drawRoundRect(Object target, int x, int y, int width, int height, int arcWidth, int arcHeight) {
		((Graphics) target).drawRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	public void fillRoundRect(Object target, int x, int y, int width, int height, int arcWidth, int arcHeight) {
		((Graphics) target).fillRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	public void fillArc(Object target, int x, int y, int width, int height, int startAngle, int arcAngle) {
		((Graphics) target).fillArc(x, y, width, height, startAngle, arcAngle);
	}

	public void drawRegion(Object target, int startColor, int endColor, int x, int y, int width, int height) {
		Graphics g = (Graphics) target;
		int color = g.getColor();
		// One ring per step, as many as half the shorter side: a 40 by 20 rectangle gets 10 steps,
		// and tiny sizes still get at least 1.
		int steps = Math.max(1, Math.min(width, height) / 2);
		for (int i = 0; i < steps; i++) {
			// from the edge (endColor) inwards to the centre (startColor)
			g.setColor(blend(endColor, startColor, i, steps));
			// Each ring is inset on each side by i/(2*steps) of the size; for 40 by 20 at i = 9,
			// dx = 18 and dy = 9 leave a 4 by 2 ellipse nine tenths of the way to startColor.
			int dx = width * i / (2 * steps);
			int dy = height * i / (2 * steps);
			g.fillArc(x + dx, y + dy, width - 2 * dx, height - 2 * dy, 0, 360);
		}
		// Restores the caller's colour, which the loop overwrote.
		g.setColor(color);
	}

	public void drawImageScaled(Object target, int startColor, int endColor, int x, int y, int width, int height,
			float relativeX, float relativeY, float relativeSize) {
		Graphics g = (Graphics) target;
		int color = g.getColor();
		// The whole rectangle first gets endColor, the colour beyond the gradient's radius.
		g.setColor(endColor);
		g.fillRect(x, y, width, height);
		// A 100 by 60 rectangle with relativeSize 0.5 gives a 50-pixel circle, and relativeX 0.5
		// puts its centre 50 pixels right of x.
		int size = (int) (Math.max(width, height) * relativeSize);
		int cx = x + (int) (width * relativeX);
		int cy = y + (int) (height * relativeY);
		// The clip is saved so the gradient can be clipped to the rectangle and the caller's clip
		// put back afterwards.
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		// Intersects with the existing clip so the circle cannot spill outside the rectangle.
		g.clipRect(x, y, width, height);
		drawRegion(g, startColor, endColor, cx - size / 2, cy - size / 2, size, size);
		g.setClip(clipX, clipY, clipW, clipH);
		g.setColor(color);
	}

	public void drawImageAlpha(Object target, int startColor, int endColor, int x, int y, int width, int height,
			boolean horizontal) {
		Graphics g = (Graphics) target;
		int color = g.getColor();
		// One one-pixel line per step, and line i is i/steps of the way to endColor: with width 4,
		// the lines sit at 0, 1/4, 2/4 and 3/4.
		int steps = horizontal ? width : height;
		for (int i = 0; i < steps; i++) {
			g.setColor(blend(startColor, endColor, i, steps));
			if (horizontal) {
				g.drawLine(x + i, y, x + i, y + height - 1);
			} else {
				g.drawLine(x, y + i, x + width - 1, y + i);
			}
		}
		g.setColor(color);
	}

	/**
	 * The colour step parts of the way from a to b.
	 */
	private static int blend(int a, int b, int step, int steps) {
		// Linear per channel with truncating integer division; a = 0x000000, b = 0xFF0000, step 1
		// of 2 gives r = 127, so 0x7F0000. The alpha byte is dropped.
		int r = ((a >> 16) & 0xff) + (((b >> 16) & 0xff) - ((a >> 16) & 0xff)) * step / steps;
		int gr = ((a >> 8) & 0xff) + (((b >> 8) & 0xff) - ((a >> 8) & 0xff)) * step / steps;
		int bl = (a & 0xff) + ((b & 0xff) - (a & 0xff)) * step / steps;
		return (r << 16) | (gr << 8) | bl;
	}

	/**
	 * Draws with the current font; the y is the top of the text.
	 */
	public void drawString(Object target, String text, int x, int y) {
		((Graphics) target).drawString(text, x, y, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Anchored at its top left corner, matching drawString.
	 */
	public void drawImage(Object target, Object image, int x, int y) {
		((Graphics) target).drawImage((javax.microedition.lcdui.Image) image, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public void drawImageAnchored(Object target, Object image, int x, int y, int anchor) {
		((Graphics) target).drawImage((javax.microedition.lcdui.Image) image, x, y, anchor);
	}

	/**
	 * Fills the triangle; lcdui has no outlined triangle call.
	 */
	public void drawTriangle(Object target, int x1, int y1, int x2, int y2, int x3, int y3) {
		((Graphics) target).fillTriangle(x1, y1, x2, y2, x3, y3);
	}

	/**
	 * Drawn as an RGB image, so that the clip and alpha blending apply (MicroEmulator's drawRGB
	 * copies the pixels over the target, ignoring both).
	 */
	public void drawRgb(Object target, int[] rgb, int offset, int x, int y, int width, int height,
			boolean processAlpha) {
		// Zero or negative sizes return early, since createRGBImage would throw
		// IllegalArgumentException for them.
		if (width <= 0 || height <= 0) {
			return;
		}
		// Without an offset the caller's array is passed as it is and must hold at least
		// width*height ints.
		int[] pixels = rgb;
		// With an offset, width*height ints are copied from it into a fresh array; rows are taken
		// as packed, with a scan length equal to width.
		if (offset != 0) {
			pixels = new int[width * height];
			System.arraycopy(rgb, offset, pixels, 0, pixels.length);
		}
		javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createRGBImage(pixels, width, height,
				processAlpha);
		((Graphics) target).drawImage(image, x, y, Graphics.TOP | Graphics.LEFT);
	}

	public int getAlpha() {
		return alpha;
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	// -- fonts

	private static javax.microedition.lcdui.Font font(Object nativeFont) {
		// A null native font stands for the lcdui default font in every font query here.
		if (nativeFont == null) {
			return javax.microedition.lcdui.Font.getDefaultFont();
		}
		return (javax.microedition.lcdui.Font) nativeFont;
	}

	public Object createFont(int face, int style, int size) {
		return javax.microedition.lcdui.Font.getFont(face, style, size);
	}

	public int getFontAscent(Object nativeFont) {
		return font(nativeFont).getBaselinePosition();
	}

	public int getFontDescent(Object nativeFont) {
		javax.microedition.lcdui.Font f = font(nativeFont);
		// Descent is what lies below the baseline: a font 16 pixels high with its baseline at 13
		// gives 3.
		return f.getHeight() - f.getBaselinePosition();
	}

	/**
	 * lcdui fonts have no separate leading; it is part of getHeight.
	 */
	public int getFontLeading(Object nativeFont) {
		return 0;
	}

	public int getFontHeight(Object nativeFont) {
		return font(nativeFont).getHeight();
	}

	public int charsWidth(Object nativeFont, char[] text, int offset, int length) {
		return font(nativeFont).charsWidth(text, offset, length);
	}

	public int charWidth(Object nativeFont, char ch) {
		return font(nativeFont).charWidth(ch);
	}

	public int stringWidth(Object nativeFont, String text) {
		return font(nativeFont).stringWidth(text);
	}

	// -- images

	public Object createImage(String path) throws IOException {
		return javax.microedition.lcdui.Image.createImage(path);
	}

	public Object createImage(InputStream in) throws IOException {
		return javax.microedition.lcdui.Image.createImage(in);
	}

	public Object createImage(byte[] data, int offset, int length) {
		return javax.microedition.lcdui.Image.createImage(data, offset, length);
	}

	public Object createImage(int[] rgb, int width, int height) {
		return javax.microedition.lcdui.Image.createRGBImage(rgb, width, height, true);
	}

	public Object createMutableImage(int width, int height, int color) {
		// lcdui creates mutable images white, so the fill paints the requested colour over the
		// whole image.
		javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createImage(width, height);
		Graphics g = image.getGraphics();
		g.setColor(color & 0xffffff);
		g.fillRect(0, 0, width, height);
		return image;
	}

	public int getImageWidth(Object image) {
		return ((javax.microedition.lcdui.Image) image).getWidth();
	}

	public int getImageHeight(Object image) {
		return ((javax.microedition.lcdui.Image) image).getHeight();
	}

	/**
	 * The scan length equals width, so the rows land packed one after another from offset.
	 */
	public void getRGB(Object image, int[] rgb, int offset, int x, int y, int width, int height) {
		((javax.microedition.lcdui.Image) image).getRGB(rgb, offset, width, x, y, width, height);
	}

	public Object getImageGraphics(Object image) {
		return ((javax.microedition.lcdui.Image) image).getGraphics();
	}

	public boolean isMutable(Object image) {
		return ((javax.microedition.lcdui.Image) image).isMutable();
	}

	public Object transformImage(Object image, int x, int y, int width, int height, int transform) {
		// Copies the region with the Sprite transform applied; lcdui throws if the region lies
		// outside the image.
		return javax.microedition.lcdui.Image.createImage((javax.microedition.lcdui.Image) image, x, y, width, height,
				transform);
	}
}
