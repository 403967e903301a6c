/*
 * BaseItem subtype with public fields for a media item's title, URL, width, height and timestamp.
 */
package unnamed;

public final class MediaEntry extends BaseItem {

	public String title;
	public String url;
	public int width;
	public int height;
	public long timestamp;
	
}
