package unnamed;

import java.util.Vector;

/**
 * The photos of one photoset (flickr.photosets.getPhotos), each a PhotoData.
 */
public final class PhotosetData extends Record {
	public Vector photos;
}
