package unnamed;

/**
 * A plain mutable holder for a photo's id, title, url and size. It has one getter and one setter
 * per field and does no checks, so the strings stay null and the size stays zero until they are
 * set.
 */
public final class PhotoMeta {

    private String id, title, url;
    private int size;

    public final int getSize() {
        return size;
    }

    public final void setSize(int size) {
        this.size = size;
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

    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }

}
