/*
 * Decodes a palette-indexed animation from a stream and plays it by wall-clock time. It has a base
 * image held in the inherited pixels and later frames, each either a complete pixel array or a set
 * of replaced rows laid over the last complete array. isReady moves frameIndex forward when a
 * frame's start time has passed and reports whether the picture changed. drawRows paints frame
 * frameIndex-1, or the base image at index 0, limited to the clip rows. scaledCopy and setSize
 * rescale the base and every frame together.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

public final class AnimatedTexture extends TiledImage implements Drawable {
    private ImageData[] frames;
    private int frameIndex;
    private long startTime;
    private int cycleLength;
    private boolean looping;

    private AnimatedTexture(int width, int height, int[] palette, byte[] pixels) {
        super(width, height, palette, pixels);
    }

    /**
     * Stream layout: palette count byte, that many int colours, short width, short height, frame
     * count byte, int cycle time, looping flag, base pixels; then for each later frame an int
     * duration and a full flag, followed by either a whole pixel array or a fullFrame flag and
     * rows given as a short offset plus width bytes, ended by offset -1.
     */
    public static AnimatedTexture fromStream(DataInputStream dis) throws IOException {
        byte[] pixels, framePixels;
        // The count is masked to 0..255, so a byte of 0x80 gives 128 colours and not a negative
        // size.
        int[] palette = new int[dis.readByte() & 0xff];
        // changed rows are carried over from one delta frame to the next until a full frame arrives
        Vector startOffsets = new Vector(), lineData = new Vector();

        for (int i = 0; i < palette.length; ++i) {
            palette[i] = dis.readInt();
        }

        short width = dis.readShort();
        short height = dis.readShort();
        int toReadFrames = dis.readByte() & 0xff;
        // The floor of 1 keeps the modulo in isReady from dividing by zero.
        int totalTime = Math.max(1, dis.readInt());
        boolean looping = dis.readBoolean();

        pixels = new byte[width * height];
        dis.readFully(pixels);

        AnimatedTexture image = new AnimatedTexture(width, height, palette, pixels);
        // Only frames after the base are stored here, so a frame count of 1 leaves this array
        // empty.
        image.frames = new ImageData[toReadFrames - 1];
        image.cycleLength = totalTime;
        image.looping = looping;

        int currentTime = 0;
        byte[] currentFrame = pixels;

        for (int i = 1; i < toReadFrames; ++i) {
            // Durations add up to absolute start times; durations 100 and 150 give frames starting
            // at 100 and 250 ms.
            currentTime += dis.readInt();

            if (dis.readBoolean()) {
                framePixels = new byte[width * height];
                dis.readFully(framePixels);
                image.frames[i - 1] = new ImageData(currentTime, currentFrame = framePixels);

                // A complete frame becomes the array that later row deltas are laid over, so rows
                // gathered for older deltas are dropped.
                lineData.removeAllElements();
                startOffsets.removeAllElements();
                continue;
            }

            boolean fullFrame = dis.readBoolean();
            short offset = dis.readShort();

            while (offset != -1) {
                framePixels = new byte[width];
                dis.readFully(framePixels);

                Integer key = new Integer(offset);
                int index;

                // A row sent again replaces its older entry, which keeps the two vectors parallel
                // with one entry per row offset.
                if ((index = startOffsets.indexOf(key)) > -1) {
                    startOffsets.removeElementAt(index);
                    lineData.removeElementAt(index);
                }

                startOffsets.addElement(key);
                lineData.addElement(framePixels);

                offset = dis.readShort();
            }

            image.frames[i - 1] = new ImageData(currentTime, currentFrame, startOffsets, lineData, fullFrame);
        }

        return image;
    }

    /**
     * The first call only records the start time. Later calls measure elapsed time; when looping
     * it wraps, so a cycle of 1000 and 2300 ms elapsed gives 300. A non-looping animation past its
     * cycle reports no change.
     */
    public final boolean isReady() {
        if (startTime == 0L) {
            startTime = System.currentTimeMillis();
            return false;
        } else {
            long now = System.currentTimeMillis();
            int elapsed = (int) (now - startTime);

            if (looping) {
                elapsed %= cycleLength;
            } else if (elapsed > cycleLength) {
                return false;
            }

            // On the last frame the picture stays while elapsed lies between that frame's start
            // and the cycle end; otherwise it returns to the base frame. With no frames this
            // always returns false.
            if (frameIndex == frames.length) {
                if (frames.length == 0 || elapsed < cycleLength && elapsed >= frames[frames.length - 1].getTime()) {
                    return false;
                }

                frameIndex = 0;
                return true;
            } else if (elapsed >= frames[frameIndex].getTime()) {
                // At most one step per call, even if several frame times have already passed.
                ++frameIndex;

                if (frameIndex > frames.length + 1) {
                    frameIndex = 0;
                }

                return true;
            } else {
                return false;
            }
        }
    }

    public final void draw(GraphicsCanvas ctx) {
        drawRows(ctx, ctx.getTarget(), 0, 0);
    }

    /**
     * Frame frameIndex-1 is painted, since index 0 stands for the base image drawn by the
     * superclass.
     */
    protected final void drawRows(GraphicsCanvas ctx, Object target, int x, int y) {
        if (frameIndex == 0) {
            super.drawRows(ctx, target, x, y);
        } else {
            byte[] pixels;
            int width = getWidth();
            // The inherited rowBuffer is reused across calls and only grows when it is narrower
            // than one row.
            if (rowBuffer == null || rowBuffer.length < width) {
                rowBuffer = new int[width];
            }

            int start = ctx.getClipY();
            int finish = start + ctx.getClipHeight();

            int minRow = 0;
            int maxRow = getHeight();

            // Only rows inside the clip are drawn: with y at 10 and a clip starting at 30 with
            // height 20, rows 20 to 39 are painted, provided the image is at least 40 rows tall.
            if (start > y) {
                minRow = start - y;
            }

            if (finish < y + getHeight()) {
                maxRow = finish - y;
            }

            pixels = ImageData.pixelsOf(frames[frameIndex - 1]);
            int[] palette = this.palette;

            for (int row = minRow; row < maxRow; ++row) {
                byte[] rowPixels;
                // A non-null row means the frame replaces that row; other rows come from the
                // frame's full pixel array.
                if ((rowPixels = ImageData.rowPixels(frames[frameIndex - 1], row)) != null) {
                    for (int i = 0; i < width; ++i) {
                        int pixel = rowPixels[i] & 0xff;
                        rowBuffer[i] = palette[pixel];
                    }
                } else {
                    int rowOffset = row * width;

                    for (int i = 0; i < width; ++i) {
                        int pixel = pixels[i + rowOffset] & 0xff;
                        rowBuffer[i] = palette[pixel];
                    }
                }

                ctx.drawPixels(rowBuffer, 0, x, y + row, width, 1, true);
            }
        }
    }

    public final void setSize(int width, int height) {
        // The copy is built before super.setSize because scaledCopy compares the requested size
        // with the current one and returns this when they match.
        AnimatedTexture scaledTexture = (AnimatedTexture) scaledCopy(width, height);

        super.setSize(width, height);

        frames = scaledTexture.frames;
    }

    /**
     * Returns this when the size is unchanged. Otherwise it builds a new texture that keeps the
     * palette, timing and current frame index, so playback continues at the same point.
     */
    public final Image scaledCopy(int newWidth, int newHeight) {
        int oldWidth = getWidth();
        int oldHeight = getHeight();

        if (oldWidth == newWidth && oldHeight == newHeight) {
            return this;
        } else {
            AnimatedTexture image = new AnimatedTexture(newWidth, newHeight, palette, scaleBytes(pixels, newWidth, newHeight));
            image.looping = looping;
            image.cycleLength = cycleLength;
            image.startTime = startTime;
            image.frameIndex = frameIndex;
            image.frames = new ImageData[frames.length];

            byte[] pixels = this.pixels;
            byte[] scaledPixels = image.pixels;
            // 16.16 fixed-point source steps: scaling 100 columns down to 50 gives (100 << 16) /
            // 50 = 131072, which is 2.0.
            int dy = (oldHeight << 16) / newHeight;
            int dx = (oldWidth << 16) / newWidth;

            for (int i = 0; i < frames.length; ++i) {
                byte[] newPixels;

                // Frames that point at the same pixel array as the one before reuse its scaled
                // array, so each distinct source array is scaled once; frames on the base pixels
                // use the copy's own scaled base.
                if ((newPixels = ImageData.pixelsOf(frames[i])) != pixels) {
                    scaledPixels = scaleBytes(newPixels, newWidth, newHeight);
                    pixels = newPixels;
                }

                image.frames[i] = new ImageData(frames[i].getTime(), scaledPixels, frames[i], dx, dy, newWidth, newHeight);
            }

            return image;
        }
    }

    public final boolean isAnimated() {
        return true;
    }

    /**
     * Null for the base frame; otherwise the full-width band from startY to endY of the frame at
     * frameIndex, using frame 0 when the index equals the frame count.
     */
    final Bounds createFrameSource() {
        return frameIndex == 0 ? null : new Bounds(0, frames[frameIndex == frames.length ? 0 : frameIndex].startY, new Size(getWidth(), frames[frameIndex == frames.length ? 0 : frameIndex].endY - frames[frameIndex == frames.length ? 0 : frameIndex].startY));
    }
}
