package unnamed;

/**
 * An ad as GetAds.jsp returns it (ResourceParser.parseColors): the "l" element is the link that
 * selecting the banner opens (getData), the "i" element the URL of the banner image (getUrl).
 */
public final class CachedPage {
    private String title;
    private String content;

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final String getData() {
        return title;
    }

    public final String getUrl() {
        return content;
    }
}
