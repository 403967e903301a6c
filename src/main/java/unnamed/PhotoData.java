package unnamed;

import java.util.Vector;

/**
 * A record of public fields for one photo: ids, urls, thumbnail, and vectors for photos, comments
 * and tags.
 */
public final class PhotoData extends Record {
	public String photoId, title, secret, owner;
	public int pageNumber;
	public String url, thumbUrl;
	public Vector photos;
	public TextItem thumbnail;
	public Vector comments;
	public Vector tags;
}
