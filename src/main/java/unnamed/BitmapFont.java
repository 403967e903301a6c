/*
 * Bitmap font drawn from one horizontal strip image that holds every glyph. charset gives each
 * character's index, and charOffsets and charWidths give the column where that glyph starts in the
 * strip and how wide it is. The constructor turns the strip into an alpha mask. drawChars recolors
 * the mask to the Graphics color and clips each glyph out of the strip. The width methods add up
 * charWidths. Recolored strips are cached per color through weak references, and the mask pixels
 * are held weakly and refilled by getPixels from the current glyph image.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Hashtable;

final class BitmapFont extends Font {

    private String charset;
    private int[] charOffsets;
    private int[] charWidths;
    private Image glyphImage;

    private int imageWidth;
    private int imageHeight;

    /**
     * Starts at 0, which matches the black mask that the constructor builds.
     */
    private int currentColor;
    /**
     * Maps an Integer color to a WeakReference to the strip image recolored to that color;
     * drawChars trims it once it holds more than 20 entries.
     */
    private Hashtable cache;

    /**
     * Returns the pixel array held by the weak reference. Once that array has been collected, it
     * reads the pixels of the current glyph image again and holds those weakly instead.
     */
    private int[] getPixels() {
        int[] pixels;
        WeakReference ref = pixelsRef;
        if (ref != null && (pixels = (int[]) ref.get()) != null) {
            return pixels;
        }
        pixels = glyphImage.getPixels();
        pixelsRef = new WeakReference(pixels);
        return pixels;
    }

    private WeakReference pixelsRef;

    public BitmapFont(Image image, int[] offsets, int[] widths, String charset) {
        this.cache = new Hashtable();
        this.charOffsets = offsets;
        this.charWidths = widths;
        this.charset = charset;
        this.imageWidth = image.getWidth();
        this.imageHeight = image.getHeight();
        int[] pixels = new int[imageWidth * imageHeight];
        image.getRGB(pixels, 0, 0, 0, imageWidth, imageHeight);
        // Keeps bits 16 to 23 of each ARGB pixel (its red byte) and shifts them into the alpha
        // byte, so the glyph color becomes black and the source brightness becomes its opacity;
        // for example 0xFF80FF40 & 0xff0000 is 0x800000, and shifting that left by 8 gives
        // 0x80000000.
        for (int i = 0; i < pixels.length; i++) {
            int blue = pixels[i] & 0xff0000;
            pixels[i] = blue << 8;
        }
        this.glyphImage = Image.createRGB(pixels, imageWidth, imageHeight);
        this.pixelsRef = new WeakReference(pixels);
    }

    /**
     * The bitmap font stored under name in the resource bundle read from in.
     */
    static BitmapFont getFont(String name, InputStream in) throws IOException {
        Font font = ResourceFile.load(in).getFont(name);
        // Throws IOException when the bundle has no font under name or holds a different kind of
        // font there, since a null result also fails the instanceof test.
        if (!(font instanceof BitmapFont)) {
            throw new IOException("no bitmap font " + name);
        }
        return (BitmapFont) font;
    }

    /** The text laid out in this font, ready to draw on an lcdui Graphics (the Okey board). */
    public final GlyphLayout layoutText(String text) {
        return new GlyphLayout(this, text);
    }

    public final int getTextWidth(String text) {
        return stringWidth(text);
    }

    /**
     * Characters missing from charset measure 0, which matches drawChars skipping them without
     * advancing x.
     */
    public int charWidth(char ch) {
        int index = charset.indexOf(ch);
        if (index < 0) {
            return 0;
        } else {
            return charWidths[index];
        }
    }

    /**
     * Every glyph uses the full height of the strip, and ascent, descent and leading are all
     * reported as 0.
     */
    @Override
    public int getHeight() {
        return imageHeight;
    }

    /**
     * textStyleId is not read. Every pixel with nonzero alpha gets its alpha raised by 30, capped
     * at 255, and its color set to currentColor; for example alpha 64 becomes 94 (0x5E), and 240
     * becomes 255. Pixels with zero alpha stay transparent.
     */
    public void setStyle(byte textStyleId) {
        int[] pixels = getPixels();
        for (int i = 0; i < pixels.length; i++) {
            int alpha = pixels[i] >>> 24;
            if (alpha != 0) {
                alpha = Math.min(alpha + 30, 255) << 24;
                pixels[i] = alpha & 0xff000000 | currentColor;
            }
        }
    }

    /**
     * When the Graphics color differs from currentColor, the strip is switched to that color
     * before drawing. The strip in use is filed under the old color, and a live cached strip for
     * the new color is reused; otherwise the mask is recolored and a new image is made from it.
     */
    final void drawChars(GraphicsCanvas g, char[] data, int offset, int length, int x, int y) {
        int _previousColor;
        if ((_previousColor = g.getColor()) != this.currentColor) {
            int color = _previousColor;
            Integer _oldColor = new Integer(this.currentColor);
            Integer oldColor = _oldColor;
            Integer _newColor = new Integer(color);
            Integer newColor = _newColor;
            // Files the strip in use under the color it was drawn in, so switching back to that
            // color later can reuse it instead of recoloring.
            if (this.cache.get(oldColor) == null) {
                this.cache.put(_oldColor, new WeakReference(this.glyphImage));
            }
            this.currentColor = color;
            boolean useCachedImage = false;
            Image image;
            WeakReference ref;
            if ((ref = (WeakReference) this.cache.get(newColor)) != null) {
                image = (Image) ref.get();
                if (image != null) {
                    this.glyphImage = image;
                    useCachedImage = true;
                    // Once the cache grows beyond 20 entries, whichever key the Hashtable
                    // enumerates first is dropped, which is not necessarily the oldest color.
                    if (this.cache.size() > 20) {
                        this.cache.remove(this.cache.keys().nextElement());
                    }
                } else {
                    // The strip for this color has been collected, so its stale entry is removed
                    // and the strip is rebuilt below.
                    this.cache.remove(_newColor);
                }
            }
            if (!useCachedImage) {
                if (this.cache.size() > 20) {
                    this.cache.remove(this.cache.keys().nextElement());
                }
                // The alpha byte is cleared from the color so it cannot overwrite the glyph's own
                // alpha when OR-ed into each pixel; for example 0xFF3366CC becomes 0x3366CC.
                this.currentColor = _previousColor & 0xffffff;
                int[] pixels = this.getPixels();
                // Keeps each pixel's alpha and replaces its RGB with the new color.
                for (int i = 0; i < pixels.length; i++) {
                    int a = pixels[i] & 0xff000000;
                    pixels[i] = a;
                    pixels[i] |= this.currentColor;
                }
                this.glyphImage = Image.createRGB(pixels, this.imageWidth, this.imageHeight);
            }
        }
        // These four values are restored with setClip after each glyph, because the per-glyph
        // clipRect narrows the clip.
        int previousClipX = g.getAvailableWidth();
        int previousClipY = g.getAvailableHeight();
        int previousClipWidth = g.getWidth();
        int previousClipHeight = g.getHeight();
        // Only draw when the text line intersects the current clip vertically
        if (previousClipY <= y + this.imageHeight) {
            if (previousClipY + previousClipHeight >= y) {
                for (int i = 0; i < length; i++) {
                    char ch = data[offset + i];
                    int index = this.charset.indexOf(ch);
                    if (index >= 0) {
                        // Clips to the glyph's cell and draws the whole strip shifted left by the
                        // glyph's offset, so only that glyph shows; for example, with offset 12,
                        // width 6 and x 40, the strip is drawn at x 28 and its columns 12 to 17
                        // land on x 40 to 45.
                        g.clipRect(x, y, this.charWidths[index], this.imageHeight);
                        // Skips the draw when the narrowed clip is empty.
                        if ((g.getWidth() > 0) && (g.getHeight() > 0)) {
                            g.drawComponent(this.glyphImage, x - this.charOffsets[index], y);
                        }
                        x += this.charWidths[index];
                        g.setClip(0 + previousClipX, 0 + previousClipY, previousClipWidth, previousClipHeight);
                    }
                }
            }
        }
    }

    /**
     * Adds charWidth for each of length characters starting at offset, so characters outside
     * charset add nothing; for widths a=5 and b=7, "ab" measures 12.
     */
    public int charsWidth(char[] data,  int offset, int length) {
        int width = 0;
        for (int i = 0; i < length; i++) {
            char ch = data[i + offset + 0];
            width += this.charWidth(ch);
        }
        return width;
    }

    public int prefixWidth(String text, int offset, int length) {
        return this.charsWidth(text.toCharArray(), offset, length);
    }

    public int stringWidth(String text) {
        // Null and empty text measure 0 without building a char array.
        return (text == null || text.length() == 0) ? 0 : this.prefixWidth(text,0,text.length());
    }

    public int getAscent() {
        return 0;
    }

    public int getDescent() {
        return 0;
    }

    public int getLeading() {
        return 0;
    }

    /**
     * Two fonts are equal when they have the same class and charset and the same charOffsets at
     * each index of this font's array; charWidths and the strip image are not compared.
     */
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj != null && obj.getClass() == this.getClass()) {
            BitmapFont other;
            if ((other = (BitmapFont) obj).charset.equals(this.charset)) {
                for (int i = 0; i < this.charOffsets.length; i++) {
                    if (this.charOffsets[i] != other.charOffsets[i]) {
                        return false;
                    }
                }
                return true;
            }
        }
        return false;
    }
}
