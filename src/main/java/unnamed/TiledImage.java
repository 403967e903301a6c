package unnamed;

/**
 * Indexed image: one palette index byte per pixel, row by row. Painted one row at a time through
 * an ARGB row buffer.
 */
public class TiledImage extends Image {

	int[] palette;

	byte[] pixels;

	/** One row of colours, reused between paints. */
	int[] pixelBuffer;

	private int width;

	private int height;

	public TiledImage(int width, int height, int[] palette, byte[] pixels) {
		super(null);
		this.width = width;
		this.height = height;
		this.palette = palette;
		this.pixels = pixels;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	protected void drawTo(GraphicsCanvas g, Object target, int x, int y) {
		paintFrame(g, target, x, y);
	}

	/**
	 * Draws the rows that meet the clip at (offsetX, offsetY).
	 */
	protected void paintFrame(GraphicsCanvas g, Object target, int offsetX, int offsetY) {
		if ((pixelBuffer == null) || (pixelBuffer.length < width)) {
			pixelBuffer = new int[width];
		}
		int clipY = g.getAvailableHeight();
		int clipBottom = clipY + g.getHeight();
		int from = Math.max(0, clipY - offsetY);
		int to = Math.min(height, clipBottom - offsetY);
		for (int l = from; l < to; l++) {
			int row = l * width;
			for (int i = 0; i < width; i++) {
				pixelBuffer[i] = palette[pixels[row + i] & 0xff];
			}
			g.drawRgb(pixelBuffer, 0, offsetX, offsetY + l, width, 1, true);
		}
	}

	void drawPixels(int[] argb, int offset, int x, int y, int w, int h) {
		for (int j = 0; j < h; j++) {
			int src = (y + j) * width + x;
			int dst = offset + j * w;
			for (int i = 0; i < w; i++) {
				argb[dst + i] = palette[pixels[src + i] & 0xff];
			}
		}
	}

	/**
	 * Nearest-neighbour copy of data (this image's current size) at the new size.
	 */
	byte[] resizePixels(byte[] data, int newWidth, int newHeight) {
		byte[] out = new byte[newWidth * newHeight];
		for (int y = 0; y < newHeight; y++) {
			int src = (y * height / newHeight) * width;
			int dst = y * newWidth;
			for (int x = 0; x < newWidth; x++) {
				out[dst + x] = data[src + x * width / newWidth];
			}
		}
		return out;
	}

	public void resize(int newWidth, int newHeight) {
		if (newWidth == width && newHeight == height) {
			return;
		}
		pixels = resizePixels(pixels, newWidth, newHeight);
		width = newWidth;
		height = newHeight;
	}

	public Image scaledCopy(int newWidth, int newHeight) {
		if (newWidth == width && newHeight == height) {
			return this;
		}
		return new TiledImage(newWidth, newHeight, palette, resizePixels(pixels, newWidth, newHeight));
	}
}
