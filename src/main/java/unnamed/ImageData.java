/*
 * Holds an id, raw bytes and a sparse table of rows keyed by row number, with the smallest and
 * largest key. The scaling constructor treats scaleX and scaleY as 16.16 fixed-point steps and
 * samples the centre of each step. Example: with scaleY 0x20000 (2.0), target rows read source
 * rows 1, 3, 5, and so on. Target rows whose source row is absent are left out of the result.
 * rowFor does a linear search and returns null for a missing row.
 */
package unnamed;

import java.util.Vector;

final class ImageData {

    private int id;
    private byte[] data;
    private byte[][] values;
    private int[] keys;
    int minKey;
    int maxKey;

    public ImageData(int id, byte[] data, Vector indices, Vector rows,
            boolean hasRows) {
        this.id = id;
        this.data = data;

        load(indices, rows);
    }

    /**
     * indices (Integer) and rows (byte[]) must be the same length. When they are empty, minKey and
     * maxKey stay 0.
     */
    private void load(Vector indices, Vector rows) {
        keys = new int[indices.size()];
        values = new byte[keys.length][];

        for (int i = 0; i < keys.length; i++) {
            keys[i] = ((Integer) indices.elementAt(i)).intValue();
            values[i] = (byte[]) rows.elementAt(i);
        }

        if (keys.length == 0) {
            return;
        }

        minKey = keys[0];
        maxKey = keys[0];

        for (int i = 1; i < keys.length; i++) {
            minKey = Math.min(minKey, keys[i]);
            maxKey = Math.max(maxKey, keys[i]);
        }
    }

    /**
     * Builds an entry with no rows, so minKey and maxKey stay 0 and rowFor always returns null.
     */
    public ImageData(int id, byte[] data) {
        this.id = id;
        this.data = data;
        this.keys = new int[0];
    }

    public ImageData(int id, byte[] data, ImageData source, int scaleX,
            int scaleY, int width, int height) {
        this.id = id;
        this.data = data;

        if (source.keys.length == 0) {
            // An empty source shares its empty key array, and values stays null; rowFor never
            // reads values because its loop has no keys.
            this.keys = source.keys;
        } else {
            Vector indices = new Vector();
            Vector rows = new Vector();

            // Half a step is the start offset, so sampling hits the middle of each source span
            // rather than its edge.
            int baseX = scaleX / 2;
            int baseY = scaleY / 2;

            for (int i = 0; i < height; i++) {
                int rowIndex = -1;

                for (int j = 0; j < source.keys.length; j++) {
                    if (source.keys[j] == (baseY >> 16)) {
                        rowIndex = j;
                        break;
                    }
                }

                if (rowIndex != -1) {
                    byte[] scaledRow = new byte[width];

                    for (int x = 0; x < width; x++) {
                        scaledRow[x] = source.values[rowIndex][baseX >> 16];
                        baseX += scaleX;
                    }

                    indices.addElement(new Integer(i));
                    rows.addElement(scaledRow);
                }

                // Each target row restarts its x position at half a step.
                baseX = scaleX / 2;
                baseY += scaleY;
            }

            load(indices, rows);
        }
    }

    public final int getId() {
        return id;
    }

    static byte[] dataOf(ImageData ref) {
        return ref.data;
    }

    static byte[] rowFor(ImageData imageData, int targetRow) {
        for (int i = 0; i < imageData.keys.length; i++) {
            if (imageData.keys[i] == targetRow) {
                return imageData.values[i];
            }
        }

        return null;
    }
}
