package unnamed;

/**
 * Record subclass holding a page's url, description, title and numeric id as public fields.
 */
public final class PageInfo extends Record {

    public String url;
    public String description;
    public String title;
    public int pageId;

}
