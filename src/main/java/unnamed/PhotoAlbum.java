package unnamed;

/**
 * A plain mutable holder for an album's title, url, index and page count. It has one getter and
 * one setter per field and no checks, and fields nobody has set stay null or zero.
 */
public final class PhotoAlbum {
	private String title, url;
	private int index, pageCount;

	public final int getPageCount() {
		return pageCount;
	}

	public final void setPageCount(final int pageCount) {
		this.pageCount = pageCount;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(final String url) {
		this.url = url;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(final String title) {
		this.title = title;
	}

	public final int getIndex() {
		return index;
	}

	public final void setIndex(final int index) {
		this.index = index;
	}

}
