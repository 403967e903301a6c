/*
 * Public holder pairing a TweetItem source with a Vector of tiles.
 */
package unnamed;

import java.util.Vector;

public final class ImageBundle {
	
	public TweetItem imageSource;
	public Vector tiles;
}
