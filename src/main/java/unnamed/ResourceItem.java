/*
 * Record of a resource's title, url, thumbnail, description, width, height and MIME type.
 */
package unnamed;

public final class ResourceItem extends Record {
    public String title;
    public String url;
    public String thumbnail;

    public String description;
    public int width;
    public int height;
    public String mimeType;
}
