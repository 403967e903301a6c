package unnamed;

/**
 * This class represents an image that uses a RGB pixel array as a backend
 * instead of a plain Image object.
 */
public final  class RgbImage extends Image
{
	/**
	 * The dimensions of the image.
	 */
	private int width, height;
	/**
	 * The pixel values of the image.
	 */
	private int[] pixels;

	/**
	 * This value indicates whether this image is meant to be painted inverted.
	 */
	private boolean inverted;

	/**
	 * Constructor that receives a pixel array along with the width and height
	 * of the image represented by the pixel array and creates a corresponding
	 * RGBImage object.
	 *
	 * @param pixels the pixels to use in array RGB format.
	 * @param width the width of the image.
	 * @param height the height of the image.
	 */
	public RgbImage(int pixels[], int width, int height)
	{
		// The base image gets no native image; this class draws and reads only through the pixel
		// array.
		super(null);
		this.width = width;
		this.height = height;
		// The array is kept, not copied, so later writes by the caller change this image. It is
		// read as rows of width pixels, so it needs at least width*height entries.
		this.pixels = pixels;
	}

	/**
	 * Returns a cropped version of this image.
	 *
	 * @param x the x of the crop region
	 * @param y the y of the crop region
	 * @param width the width of the crop region
	 * @param height the height of the crop region
	 * @param copyData ignored; the pixels are always copied into the new image.
	 * @return the cropped copy of this image.
	 */
	@SuppressWarnings("unused")
	public Image crop(int x, int y, int width, int height, boolean copyData)
	{
		int pixels[] = new int[width * height];
		for (int i = 0, myPx; i < pixels.length; i++)
		{
			// Index i walks the crop row by row: i%width is the column and i/width the row. For
			// x=2, y=1, width 3 in a 10-wide image, i=4 reads (2+1)+(1+1)*10 = 23. The region must
			// lie inside the image.
			myPx = (x + i%width) + (y + i/width) * this.width;
			pixels[i] = this.pixels[myPx];
		}

		return new RgbImage(pixels, width, height);
	}

	/**
	 * Returns a scaled copy of this image (or this image if both width and height
	 * are of identical size).
	 *
	 * @param width the new image width
	 * @param height the new image height
	 * @return a scaled copy of this image.
	 */
	public Image scaledCopy(int width, int height)
	{
		if (this.width == width && this.height == height)
		{
			// Same size returns this very object, so a later resize on the result also changes the
			// original.
			return this;
		}
		// One source row of working space; scale takes the target height before the target width.
		int rgbData[] = new int[this.width];
		int scaledData[] = new int[width * height];
		scale(this.width, this.height, height, width, rgbData, scaledData);
		return new RgbImage(scaledData, width, height);
	}

	/**
	 * Changes the width and height or this image, possibly scaling the image so
	 * it fits the new width and height.
	 *
	 * @param width the new width of the image.
	 * @param height the new height of the image.
	 */
	public void resize(int width, int height)
	{
		if (this.width == width && this.height == height)
		{
			return;
		}
		int rgbData[] = new int[this.width];
		int scaledData[] = new int[width * height];
		scale(this.width, this.height, height, width, rgbData, scaledData);

		// Size and array change together; arrays handed out earlier by getPixels keep the old
		// pixels.
		this.width = width;
		this.height = height;
		pixels = scaledData;
	}

	/**
	 * Handles image rotation. <b>This method is currently not implemented for
	 * RGB Images</b>.
	 *
	 * @param degrees the amount of degrees to rotate the image by.
	 * @return never returns; always throws a RuntimeException.
	 */
	public Image rotate(int degrees)
	{
		throw new RuntimeException("The rotate method is not supported by RGB images at the moment");
	}

	/**
	 * Retrieves a DrawingContext or the image data. This will not work for an RGB image
	 * of course, so this always throws a #RuntimeException.
	 *
	 * @return never returns; always throws a RuntimeException.
	 */
	public GraphicsCanvas getGraphics()
	{
		throw new RuntimeException("RGBImage objects can't be modified via graphics");
	}

	/**
	 * Returns the pixel array used for this RGB image.
	 *
	 * @return the pixel array backing this image.
	 */
	public int[] getPixels()
	{
        // This is the backing array itself, so writes to it show on the next paint.
        return pixels;
    }

	/**
	 * Fills the array with the pixel values from the specified window.
	 *
	 * @param rgbData The array to fill with RGB data
	 * @param offset the offset in the array to place the pixels data.
	 * @param x the x location from where to start copying pixels
	 * @param y the y location from where to start copying pixels
	 * @param width the width of the RGB array to fill in pixels.
	 * @param height the height of the RGB array to fill in pixels.
	 */
	final void copyRows(int[] rgbData, int offset, int x, int y, int width, int height)
	{
		// Source rows are this.width apart and destination rows width apart. For x=2, y=1 in a
		// 10-wide image, rows start at 12, 22, 32; offset is added to every destination index.
		int srcPos = y * this.width + x;
		int destPos = 0;
		for (int i = 0; i < height; i++)
		{
			for (int ii = 0; ii < width; ii++)
			{
				rgbData[offset + destPos + ii] = pixels[srcPos + ii];
			}
			srcPos += this.width;
			destPos += width;
		}
	}

	/**
	 * Paints the image onto the DrawingContext with the position given by xCoord and yCoord.
	 *
	 * @param g the DrawingContext used to render the image onto
	 * @param nativeGraphics not used by this image
	 * @param xCoord the position at which to render the image
	 * @param yCoord the position at which to render the image
	 */
	protected final void paint(GraphicsCanvas g, Object nativeGraphics, int xCoord, int yCoord)
	{
		g.drawPixels(pixels, 0, xCoord, yCoord, width, height, !inverted);
	}

	/**
	 * Sets the inverted setting flag on this RGB image.
	 *
	 * @param inverted A flag indicating whether this image should be drawn inverted.
	 */
	public void setInverted(boolean inverted)
	{
		this.inverted = inverted;
	}

	/**
	 * Returns the inverted setting flag on this RGB image.
	 *
	 * @return The setting of the inverted flag.
	 */
	public boolean isInverted()
	{
		return inverted;
	}

	/**
	 * Returns the current width of this image.
	 *
	 * @return the current width of this image.
	 */
	public int getWidth()
	{
		return width;
	}

	/**
	 * Returns the current height of this image.
	 *
	 * @return the current height of this image.
	 */
	public int getHeight()
	{
		return height;
	}
	
}
