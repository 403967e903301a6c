/*
 * Decodes and plays a palette-indexed animation. read parses a palette, the size, a frame count, a
 * total duration, a loop flag and a full first frame, then for each later frame either a full
 * keyframe or a set of replaced rows keyed by row number, added up since the last keyframe.
 * isValid moves frameIndex forward from the elapsed time and reports whether a repaint is due.
 * paintFrame draws index 0 through the superclass and later frames row by row, while scaled and
 * resize rebuild every frame at a new size.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class AnimatedImage extends TiledImage implements Listener {

    private AnimatedImage(int w, int h, int[] palette, byte[] data) {
        super(w, h, palette, data);
    }

    /**
     * frames holds stream frames 1 to count-1; frameIndex 0 means the base pixels of the
     * superclass, and frameIndex n means frames[n-1].
     */
    private ImageTiles[] frames;
    private int frameIndex;

    /**
     * Zero means the animation has not started; the first isValid call stores the clock here.
     */
    private long startTime;

    private int duration;
    private boolean loop;

    public static AnimatedImage read(DataInputStream in) throws IOException {

        // The colour count is read as an unsigned byte, so it ranges from 0 to 255.
        int numColors = in.readByte() & 0xff;
        int[] colors = new int[numColors];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = in.readInt();
        }

        short w = in.readShort();
        short h = in.readShort();

        int frameCount = in.readByte() & 0xff;
        // Clamping to at least 1 keeps the modulo in isValid from dividing by zero.
        int duration = Math.max(1, in.readInt());
        boolean loop = in.readBoolean();

        byte[] data = new byte[w * h];
        in.readFully(data);

        byte[] currentBuffer = data;

        AnimatedImage image = new AnimatedImage(w, h, colors, data);
        // One entry per frame after the first; a frame count of 0 would give a negative size and
        // throw NegativeArraySizeException.
        image.frames = new ImageTiles[frameCount - 1];
        image.duration = duration;
        image.loop = loop;

        // Frame delays are summed, so each frame's level is its start time from the beginning:
        // delays 100 and 50 give levels 100 and 150.
        int millis = 0;

        // These vectors hold the rows replaced since the last keyframe; a keyframe clears them, so
        // later delta frames build on the new base buffer.
        Vector currentKeys = new Vector();
        Vector currentTiles = new Vector();
        for (int i = 1; i < frameCount; i++) {

            short key;

            millis += in.readInt();
            boolean isKeyFrame = in.readBoolean();
            if (isKeyFrame) {
                byte[] next = new byte[w * h];
                in.readFully(next);
                image.frames[i - 1] = new ImageTiles(millis, next);

                currentBuffer = next;
                currentKeys.removeAllElements();
                currentTiles.removeAllElements();

            } else {
                boolean isBottomAligned = in.readBoolean();

                // Each key is a row number followed by w bytes of that row; a key of -1 ends the
                // list.
                key = in.readShort();
                while (key != -1) {
                    byte[] nextRow = new byte[w];
                    in.readFully(nextRow);

                    Integer k = new Integer(key);

                    // remove previous with same key if exits
                    int index;
                    // A newer replacement of the same row drops the older one, so each key appears
                    // once.
                    if ((index = currentKeys.indexOf(k)) >= 0) {
                        currentKeys.removeElementAt(index);
                        currentTiles.removeElementAt(index);
                    }

                    currentKeys.addElement(k);
                    currentTiles.addElement(nextRow);

                    key = in.readShort();
                }
                image.frames[i - 1] = new ImageTiles(millis, currentBuffer,
                    currentKeys, currentTiles, isBottomAligned);
            }
        }
        return image;
    }

    /**
     * The first call starts the clock and returns false. When looping, the elapsed time wraps:
     * with duration 1000, 2300 ms elapsed becomes 300. A non-looping animation past its duration
     * returns false.
     */
    public final boolean isValid() {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
            return false;
        }
        long now = System.currentTimeMillis();
        int livetime = (int) (now - startTime);
        if (loop) {
            livetime = livetime % duration;
        } else {
            if (livetime > duration) {
                return false;
            }
        }
        if (frames.length == 0) {
            return false;
        }
        // On the last frame it waits until the wrapped time drops below the last frame's level,
        // then returns to the base frame.
        if (frameIndex == frames.length) {
            if ((livetime < duration) && (livetime >= frames[frames.length -
                1].getLevel())) {
                return false;
            }
            frameIndex = 0;
            return true;
        } else {
            // frames[frameIndex] is the next frame to show: with levels 100 and 150 at index 0, a
            // time of 120 moves the index to 1, but a time of 90 does not.
            if (livetime < frames[frameIndex].getLevel()) {
                return false;
            }
        }
        frameIndex++;
        if (frameIndex > frames.length + 1) {
            frameIndex = 0;
        }
        return true;
    }

    public final void handle(GraphicsCanvas r) {
        paintFrame(r, r.getTarget(), 0, 0);
    }

    /**
     * Frame 0 goes to the superclass. Otherwise rows are clipped to the canvas span starting at
     * getAvailableHeight, relative to offsetY: a start of 10 with offsetY 4 begins at row 6.
     */
    protected final void paintFrame(GraphicsCanvas g, Object graphics,
        int offsetX, int offsetY) {
        if (frameIndex == 0) {
            super.paintFrame(g, graphics, offsetX, offsetY);
            return;
        }

        int w = getWidth();
        // The row buffer is reused and only replaced when it is narrower than the image.
        if ((pixelBuffer == null) || (pixelBuffer.length < w)) {
            pixelBuffer = new int[w];
        }

        int x = g.getAvailableHeight();

        int y = g.getHeight() + x;
        int from = 0;
        int to = getHeight();

        if (x > offsetY) {
            from = x - offsetY;
        }

        if (y < (offsetY + getHeight())) {
            to = y - offsetY;
        }

        ImageTiles f = frames[frameIndex - 1];
        byte[] data = ImageTiles.getData(f);

        int[] colors = palette;
        for (int l = from; l < to; l++) {
            // A row found in the frame's tile map wins; any other row comes from the frame's base
            // data at offset l * w.
            byte[] tileRow = ImageTiles.getTileForKey(f, l);
            if (tileRow != null) {
                for (int i = 0; i < w; i++) {
                    int c = tileRow[i] & 0xff;
                    pixelBuffer[i] = colors[c];
                }
            } else {
                int row = l * w;
                for (int i = 0; i < w; i++) {
                    int c = data[i + row] & 0xff;
                    pixelBuffer[i] = colors[c];
                }
            }
            // Rows are drawn one at a time, each as a strip one pixel high.
            g.drawRgb(pixelBuffer, 0, offsetX, offsetY + l, w, 1, true);
        }
    }

    public final void resize(int width, int height) {
        // The scaled copy is built before the superclass resize, because scaled reads the current
        // width, height and pixels.
        AnimatedImage resizedBuffer = (AnimatedImage) scaled(width, height);
        super.resize(width, height);

        this.frames = resizedBuffer.frames;
    }

    public final Image scaled(int width, int height) {
        int oldWidth = getWidth();
        int oldHeight = getHeight();
        // An unchanged size returns this image itself rather than a copy.
        if ((oldWidth == width) && (oldHeight == height)) {
            return this;
        }
        byte[] oldBuffer = pixels;
        byte[] buffer = resizePixels(oldBuffer, width, height);

        AnimatedImage r = new AnimatedImage(width, height, palette, buffer);
        r.loop = loop;
        r.duration = duration;
        r.startTime = startTime;
        r.frameIndex = frameIndex;
        r.frames = new ImageTiles[frames.length];

        buffer = r.pixels;

        // The scale factors use 16.16 fixed point: going from 200 to 100 gives (200 << 16) / 100 =
        // 131072, which is 2.0.
        int yFactor = (oldHeight << 16) / height;
        int xFactor = (oldWidth << 16) / width;

        for (int i = 0; i < frames.length; i++) {
            byte[] frame = ImageTiles.getData(frames[i]);
            // Frames that share a base buffer with the previous one, compared by reference, reuse
            // its resized buffer rather than resizing it again.
            if (frame != oldBuffer) {
                oldBuffer = frame;
                buffer = resizePixels(frame, width, height);
            }
            r.frames[i] = new ImageTiles(frames[i].getLevel(), buffer,
                frames[i], xFactor, yFactor, width, height);
        }
        return r;
    }

    public final boolean isAnimated() {
        return true;
    }

    /**
     * Returns null while on the base frame. Otherwise it returns a band the full width of the
     * image, running from minKey down by maxKey - minKey rows; on the last index it uses
     * frames[0].
     */
    final Bounds getDirtyRegion() {
        int f;
        if ((f = frameIndex) == 0) {
            return null;
        }
        if (f == frames.length) {
            f = 0;
        }
        return new Bounds(0, frames[f].minKey,
            new Size(getWidth(), frames[f].maxKey - frames[f].minKey));
    }
}
