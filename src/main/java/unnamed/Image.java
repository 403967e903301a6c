package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * The toolkit image. It wraps a native image of the back end (Graphics2); subclasses that keep
 * their pixels elsewhere (RgbImage, LazyBitmap, TiledImage) pass null and override the reading and
 * painting hooks.
 */
public class Image {

	private Object image;

	protected Image(Object image) {
		this.image = image;
	}

	private static Graphics2 impl() {
		return Display.getInstance().getImplementation();
	}

	// -- creation

	public static Image createImage(String path) throws IOException {
		return new Image(impl().createImage(path));
	}

	public static Image load(String path) throws IOException {
		return createImage(path);
	}

	public static Image loadFromPath(String path) throws IOException {
		return createImage(path);
	}

	public static Image createImage(InputStream in) throws IOException {
		return new Image(impl().createImage(in));
	}

	public static Image createFromStream(InputStream in) throws IOException {
		return createImage(in);
	}

	/**
	 * Throws IllegalArgumentException when the bytes are no image the platform decodes.
	 */
	public static Image createImage(byte[] data, int offset, int length) {
		return new Image(impl().createImage(data, offset, length));
	}

	public static Image createFromBytes(byte[] data, int offset, int length) {
		return createImage(data, offset, length);
	}

	/**
	 * A mutable image filled with color, to draw on through getGraphics.
	 */
	public static Image createImage(int width, int height, int color) {
		return new Image(impl().createMutableImage(width, height, color));
	}

	public static Image create(int width, int height, int color) {
		return createImage(width, height, color);
	}

	public static Image createBlank(int width, int height, int color) {
		return createImage(width, height, color);
	}

	/**
	 * An image of the ARGB pixels, kept as an RgbImage.
	 */
	public static Image createRGB(int[] argb, int width, int height) {
		return new RgbImage(argb, width, height);
	}

	// -- size and pixels

	public int getWidth() {
		return impl().getImageWidth(image);
	}

	public int getHeight() {
		return impl().getImageHeight(image);
	}

	/**
	 * Copies the ARGB pixels of the region into argb from offset, rows width apart.
	 */
	public void getRGB(int[] argb, int offset, int x, int y, int width, int height) {
		copyRows(argb, offset, x, y, width, height);
	}

	/**
	 * The reading hook RgbImage overrides; it reads through drawPixels, the one LazyBitmap
	 * overrides.
	 */
	void copyRows(int[] argb, int offset, int x, int y, int width, int height) {
		drawPixels(argb, offset, x, y, width, height);
	}

	void drawPixels(int[] argb, int offset, int x, int y, int width, int height) {
		impl().getRGB(image, argb, offset, x, y, width, height);
	}

	/**
	 * All pixels, row by row.
	 */
	public int[] getPixels() {
		int w = getWidth();
		int h = getHeight();
		int[] argb = new int[w * h];
		getRGB(argb, 0, 0, 0, w, h);
		return argb;
	}

	public boolean isAnimated() {
		return false;
	}

	public boolean isAnimating() {
		return false;
	}

	/**
	 * Mutable native images have no transparency.
	 */
	public boolean isOpaque() {
		return image != null && impl().isMutable(image);
	}

	/**
	 * A graphics drawing into this image; the image must be mutable (createImage(int,int,int)).
	 */
	public GraphicsCanvas getGraphics() {
		return new GraphicsCanvas(impl().getImageGraphics(image));
	}

	public GraphicsCanvas getContext() {
		return getGraphics();
	}

	// -- painting

	/**
	 * Called by GraphicsCanvas.drawComponent with the canvas' native target.
	 */
	protected void paint(GraphicsCanvas g, Object target, int x, int y) {
		drawTo(g, target, x, y);
	}

	protected void drawTo(GraphicsCanvas g, Object target, int x, int y) {
		g.drawImage(image, x, y, 0);
	}

	// -- derived images

	/**
	 * A copy of the region (x, y, width, height).
	 */
	public Image scaled(int x, int y, int width, int height, boolean processAlpha) {
		int[] argb = new int[width * height];
		getRGB(argb, 0, x, y, width, height);
		return new Image(impl().createImage(argb, width, height));
	}

	public Image subImage(int x, int y, int width, int height, boolean processAlpha) {
		return scaled(x, y, width, height, processAlpha);
	}

	/**
	 * A still image is its own only frame.
	 */
	public Image frame(int index) {
		return this;
	}

	public Image subImage(int frameIndex) {
		return frame(frameIndex);
	}

	/**
	 * Still images have no frame timing; animated subclasses keep their own.
	 */
	public void setFrameDelay(int delay, int frameIndex) {
	}

	/**
	 * A copy under a javax.microedition.lcdui.game.Sprite TRANS_* transform.
	 */
	public Image mirror(int transform) {
		Object source = image;
		if (source == null) {
			int w = getWidth();
			int h = getHeight();
			source = impl().createImage(getPixels(), w, h);
		}
		return new Image(impl().transformImage(source, 0, 0, getWidth(), getHeight(), transform));
	}

	/**
	 * Rotated by a multiple of 90 degrees (other angles round down to one).
	 */
	public Image rotate(int degrees) {
		int quarter = ((degrees % 360 + 360) % 360) / 90;
		switch (quarter) {
		case 1:
			return mirror(5); // Sprite.TRANS_ROT90
		case 2:
			return mirror(3); // Sprite.TRANS_ROT180
		case 3:
			return mirror(6); // Sprite.TRANS_ROT270
		default:
			return this;
		}
	}

	/**
	 * Scaled copy; -1 for one side keeps the aspect ratio.
	 */
	public Image scaleTo(int width, int height) {
		if (width == -1) {
			width = getWidth() * height / getHeight();
		} else if (height == -1) {
			height = getHeight() * width / getWidth();
		}
		return scaled(width, height);
	}

	public Image scale(int width, int height) {
		return scaleTo(width, height);
	}

	public Image scaled(int width, int height) {
		return scaledCopy(width, height);
	}

	/**
	 * Nearest-neighbour copy at the new size (this image itself when the size is the same).
	 */
	public Image scaledCopy(int width, int height) {
		if (width == getWidth() && height == getHeight()) {
			return this;
		}
		int[] row = new int[getWidth()];
		int[] out = new int[width * height];
		scale(getWidth(), getHeight(), height, width, row, out);
		return new Image(impl().createImage(out, width, height));
	}

	/**
	 * Scales this image to the new size in place; -1 for one side keeps the aspect ratio.
	 */
	public void resize(int width, int height) {
		Image scaled = scaleTo(width, height);
		if (scaled != this) {
			this.image = scaled.image;
		}
	}

	/**
	 * Nearest-neighbour scale of this image's pixels into out (newWidth * newHeight), reading
	 * one source row at a time into row (at least srcWidth long).
	 */
	final void scale(int srcWidth, int srcHeight, int newHeight, int newWidth, int[] row, int[] out) {
		int lastY = -1;
		for (int y = 0; y < newHeight; y++) {
			int sy = y * srcHeight / newHeight;
			if (sy != lastY) {
				getRGB(row, 0, 0, sy, srcWidth, 1);
				lastY = sy;
			}
			int base = y * newWidth;
			for (int x = 0; x < newWidth; x++) {
				out[base + x] = row[x * srcWidth / newWidth];
			}
		}
	}
}
