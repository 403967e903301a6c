/*
 * Serves one reusable label as every page of a page browser, swapping its icon between the panel's
 * two parallel image lists.
 */
package unnamed;

/**
 * This will be the page renderer for the pager.
 */
final class ItemSelector extends Label implements PageSource
{
    private final PageBrowserPanel source;

    private ItemSelector(PageBrowserPanel source, byte b)
    {
        this.source = source;
    }

    public final Component newPage()
    {
        return null;
    }

    /**
     * An index at or past titleLabels' size leaves the label as it was; fetch true shows the
     * subtitleLabels image highlighted, false the titleLabels image unhighlighted.
     */
    public final Component fetchPage(Object paneCover, int possibleIndex, boolean fetch)
    {
        if(possibleIndex < source.titleLabels.size())
        {
            Image off = (Image)source.titleLabels.elementAt(possibleIndex);
            Image on  = (Image)source.subtitleLabels.elementAt(possibleIndex);
            getStyle().setBorder(0);
            if(fetch)
            {
                setIcon(on);
                setHighlighted(true);
            } else
            {
                setIcon(off);
                setHighlighted(false);
            }
        }
        return this;
    }

    ItemSelector(PageBrowserPanel source)
    {
        this(source, (byte) 0);
    }
}
