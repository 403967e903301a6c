package unnamed;

import java.util.Vector;

 /**
 * Stores the tiles used to construct an image at a certain level of detail.
 */
class ImageTiles {
	/**
	 * The maximum key number that points to a tile contained in this
	 * ImageTiles instance.
	 */
	int maxKey;
	
	/**
	 * The minimum key number that points to a tile contained in this
	 * ImageTiles instance.
	 */
	int minKey;	
	/**
	 * The level (in the image pyramid) of the tiles stored in this ImageTiles.
	 */
	private int level;
	/**
	 * A byte array containing the image data for this ImageTiles.
	 */
	private byte[] data;
	/**
	 * A two-dimensional array containing all the tiles for this level. The first
	 * index is the index of the tile within <code>keys</code>.
	 */
	private byte[][] tileRows;
	/**
	 * A one-dimensional array containing the key of every stored tile, which is the
	 * <code>y</code> order number of the tile, starting at zero.
	 */
	private int[] keys;	
	
	/**
	 * Constructs a new ImageTiles instance with the specified level and tiles.
	 * 
	 * @param i The level of the image pyramid to which all the tiles in this object belong.
	 * @param buf An array of bytes representing the corresponding image.
	 * @param ks A vector of Integers corresponding to the y-order of each tile stored
	 * in this level (starting at 0).
	 * @param ts A vector with all the tiles stored in this level.
	 */
	public ImageTiles(int i, byte[] buf, Vector ks, Vector ts,boolean ordered) {
		this.level = i;
		this.data = buf;
		init(ks, ts);
	}
	
	/**
	 * Initializes the arrays of this ImageTiles to suit the tiles that are given as parameters.
	 * 
	 * @param ks A vector of Integers corresponding to the y-order of each tile stored
	 * in this level (starting at 0).
	 * @param ts A vector with all the tiles stored in this level.
	 */
	private void init(Vector ks, Vector ts) {
		// Keys and tiles pair by index. ks and ts need the same length, Integer and byte[]
		// elements, and at least one key, because keys[0] is read below.
		keys = new int[ks.size()];
		tileRows = new byte[keys.length][];
		for (int i = 0; i < keys.length; i++) {
			keys[i] = ((Integer)ks.elementAt(i)).intValue();
			tileRows[i] = (byte[])ts.elementAt(i);
		}
		// Determine the max and min values for the keys.
		minKey = keys[0];
		maxKey = keys[0];
		for (int i = 1; i < keys.length; i++) {
			minKey = Math.min(minKey, keys[i]);
			maxKey = Math.max(maxKey, keys[i]);
		}
	}
	
	/**
	 * Constructs an empty ImageTiles with a specified array of data.
	 * @param j The level of the image pyramid to which the image tile in this object belongs.
	 * @param buf The byte array containing the image data of this tile.
	 */
	public ImageTiles(int j, byte[] buf) {
		this.level = j;
		this.data = buf;
		// tileRows stays null and minKey and maxKey stay 0. getTileRow returns null for any key
		// because the key array is empty.
		keys = new int[0];
	}
	
	/**
	 * Constructs a new ImageTiles object obtained by warping the existing given one.
	 * 
	 * @param j The level of the image pyramid to which the <b>NEW</b> tiles belong.
	 * @param buf An array of bytes representing the corresponding image.
	 * @param old ImageTiles used for the construction of new tiles.
	 * @param ax Horizontal gradient for warping.
	 * @param kx Vertical gradient for warping.
	 * @param width The new tile width.
	 * @param height The new tile height.
	 */
	public ImageTiles(int j, byte[] buf, ImageTiles old, int ax, int kx, int width, int height) {
		this.level = j;
		this.data = buf;
		// Check if there are no new tiles to add.
		if (old.keys.length == 0) {
			// The new instance shares the old, empty key array.
			keys = old.keys;
			return;
		}
		
		Vector newKeys = new Vector();
		Vector newTileRows = new Vector();
		int kb, scoorX, scoorY, scy, col;
		// ax and kx are 16.16 fixed-point steps, and starting at half a step samples each source
		// cell's centre. For example, ax = 0x8000 gives source columns 0, 0, 1, 1, which doubles
		// the width.
		col = ax / 2;
		scy = kx / 2;
		// Re-create every tile in this new level.
		for (int k = 0; k < height; k++) {
			scoorY = scy >> 16;
			kb = -1;
			for (int i = 0; i < old.keys.length; i++) {
				// Output rows whose source row has no stored tile are left out, so the new keys
				// can have gaps.
				if (old.keys[i] == scoorY) {
					kb = i;
					break;
				}
			}
			if (kb != -1) {
				// Compute this new tile.
				byte[] bytes = new byte[width];
				for (int  l = 0; l < width; l++) {
					scoorX = col >> 16;
					// Each source row must be longer than the largest sampled column, or this
					// throws.
					bytes[l] = old.tileRows[kb][scoorX];
					col += ax;
				}
				newKeys.addElement(new Integer(k));
				newTileRows.addElement(bytes);
			}
			scy += kx;
			// The column position restarts for every output row.
			col = ax / 2;
		}
		// Re-initialize stored values for the new levels.
		if (newKeys.isEmpty()) {
			keys = new int[0];
			return;
		}
		init(newKeys, newTileRows);
	}
	
	/**
	 * Returns the level in the image pyramid that this ImageTiles
	 * stores.
	 */
	public final int getLevel() {
		return this.level;
	}

	/**
	 * Returns the image data of the given ImageTiles.
	 */
	static byte[] getData(ImageTiles tiles) {
		return tiles.data;
	}

	/**
	 * Returns the tile stored under the given key, or null if there is none.
	 */
	static byte[] getTileRow(ImageTiles tiles, int key) {
		// Linear search in which the first matching key wins.
		for (int i = 0; i < tiles.keys.length; i++) {
			if (tiles.keys[i] == key) {
				return tiles.tileRows[i];
			}
		}
		return null;
	}

	static byte[] getTileForKey(ImageTiles tiles, int key) {
		return getTileRow(tiles, key);
	}
}
