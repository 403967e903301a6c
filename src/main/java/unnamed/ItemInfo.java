/*
 * Carries one item's kind, author, url, title and count through plain getters and setters that
 * store and return values without checks; strings left unset are null and ints are 0.
 */
package unnamed;

public final class ItemInfo {
	private int kind;

	private String author;

	private String url;

	private String title;

	/**
	 * Any int is accepted here, negative values included.
	 */
	private int count;

	public final int getKind() {
        return this.kind;
    }

	public final void setKind(int kind) {
        this.kind = kind;
    }

	public final String getTitle() {
        return title;
    }

	public final void setTitle(String title) {
        this.title = title;
    }

	public final String getUrl() {
        return url;
    }

	public final void setUrl(String url) {
        this.url = url;
    }

	public final String getAuthor() {
        return author;
    }

	public final void setAuthor(String author) {
        this.author = author;
    }

	public final int getCount() {
        return this.count;
    }

	public final void setCount(int count) {
        this.count = count;
    }
}
