package unnamed;

/**
 * One wallpaper of a category grid: the image id read from a "w" element. The grid thumbnail, the
 * file name and the full-size fetch all use that same id.
 */
public final class Photo {
	private String url;

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getName() {
		return url;
	}

	public final String getId() {
		return url;
	}
}
