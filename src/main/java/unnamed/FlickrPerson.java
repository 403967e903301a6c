package unnamed;

/**
 * One person's profile (flickr.people.getInfo), filled by FlickrJsonParser.parseUserInfo: title is
 * the id, width the icon server, duration ispro, height the icon farm, author the location, url
 * the user name, thumbnailUrl the real name, size the photo count and rating the view count.
 */
public final class FlickrPerson extends Record {
	public String title;
	public int width;
	public int duration;
	public int height;
	public String author;
	public String url;
	public String thumbnailUrl;
	public int size;
	public int rating;
}
