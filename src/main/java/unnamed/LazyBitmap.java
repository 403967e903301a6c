package unnamed;

import java.lang.ref.WeakReference;

/** Lazy image. Caches a weak reference to the actual bitmap. */
public final class LazyBitmap extends Image {

    /** Raw data. */
    private byte[] data;

    /** Width. */
    private int cachedWidth = -1;
    
    /** Height. */
    private int cachedHeight = -1;
    
    /** Is looping. */
    private boolean looping = false;   
    
    /** Is animating. */
    private boolean animated = false;

    /** Weak reference to real bitmap instance. */
    private WeakReference decoded;

    /**
     * Constructor.
     * 
     * @param image Bytes.
     */
    private LazyBitmap(final byte[] image) {
        // No decoded image is passed up; every drawing and query method delegates to decode().
        super(null);
        
        this.data = image;
    }

    /** 
     * Create lazy image from raw data.
     * 
     * @param image Encoded bytes.
     * @return Valid instance.
     */
    public static LazyBitmap create(final byte[] image) {
        // Null is rejected here so decode() can always read data.length.
        if (image == null) {
            throw new NullPointerException();
        }

        return new LazyBitmap(image);
    }

    /** Same as create. */
    public static LazyBitmap fromBytes(final byte[] image) {
        return create(image);
    }

    /**
     * Decode raw image data, reusing the last decoded bitmap while it is
     * still reachable.
     * 
     * @return Decoded bitmap.
     */
    private Image decode() {
        Image d;
        
        if (decoded != null) {
            // The weak reference is cleared once the bitmap is collected; then the bytes are
            // decoded again.
            d = (Image) decoded.get();    

            if (d != null) {
                return d;
            }
        }

        // Each decode parses the whole byte array, so any delegated call may cost a full decode
        // after collection.
        d = Image.createImage(data, 0, data.length);
        
        decoded = new WeakReference(d);
        
        return d;
    }
    
    /** Scaled version. */
    public Image scaled(
            final int x, 
            final int y, 
            final int width, 
            final int height, 
            final boolean cache) {
        
        return decode().scaled(x, y, width, height, cache);
    }
    
    /** Listener frame. */
    public Image frame(final int index) {
        return decode().frame(index);
    }

    /** Always null for a lazy image. */
    public GraphicsCanvas getMetadata() {
        return null;
    }

    /** Width of the decoded image, cached after the first call. */
    public int getWidth() {
        // -1 means not yet known; after the first call the size needs no decode.
        if (cachedWidth >= 0) {
            return cachedWidth;
        }
        
        cachedWidth = decode().getWidth();
        
        return cachedWidth;
    }

    /** Height of the decoded image, cached after the first call. */
    public int getHeight() {
        if (cachedHeight >= 0) {
            return cachedHeight;
        }
        
        cachedHeight = decode().getHeight();
        
        return cachedHeight;
    }

    /** Draws the decoded image. */
    protected void drawTo(
            final GraphicsCanvas g, 
            final Object clip, 
            final int vx, 
            final int vy) {

        decode().drawTo(g, clip, vx, vy);
    }

    /** Draws the pixels of the decoded image. */
    final void drawPixels(
            final int[] pix, 
            final int offset, 
            final int scanlength, 
            final int x, 
            final int y, 
            final int alpha) {
        
        decode().drawPixels(pix, offset, scanlength, x, y, alpha);
    }

    /** subImage. */
    public Image subImage(final int frameIndex) {
        return decode().subImage(frameIndex);
    }

    /** mirror. */
    public Image mirror(final int type) {
        return decode().mirror(type);
    }

    /** scaleTo. */
    public Image scaleTo(final int width, final int height) {
        return decode().scaleTo(width, height);
    }

    /** setFrameDelay. */
    public void setFrameDelay(final int delay, final int frameIndex) {
        decode().setFrameDelay(delay, frameIndex);
    }

    /** isAnimated. */
    public boolean isAnimated() {        
        // Always false, while isAnimating asks the decoded image.
        return false;
    }

    /** isAnimating. */
    public boolean isAnimating() {
        // The result is also kept in the animated field.
        animated = decode().isAnimating();
        
        return animated;
    }

}
