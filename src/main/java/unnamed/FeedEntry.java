/*
 * Record subclass exposing public mutable fields; nothing here sets or reads them.
 */
package unnamed;

public final class FeedEntry
    extends Record
{
    public String title;
    public String source;
    public String imageUrl;
    public String link;
    public int    id;
    public int    count;
    public String summary;
}
