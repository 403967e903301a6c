/*
 * Holds a title, author, summary and integer rank as a mutable value object with one getter and
 * setter per field; nothing is validated, so the strings start as null and rank starts at 0.
 */
package unnamed;

public final class UploadInfo {
    private String title;
    private String author;
    private String summary;
    private int rank;

    public final int getRank() {
        return rank;
    }

    public final void setRank(int rank) {
        this.rank=rank;
    }

    public final String getSummary() {
        return summary;
    }

    public final void setSummary(String summary) {
        this.summary=summary;
    }

    public final String getAuthor() {
        return author;
    }

    public final void setAuthor(String author) {
        this.author=author;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title=title;
    }
}
