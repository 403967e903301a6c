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

    public final Item newPage()
    {
        return null;
    }

    /**
     * Returns this same instance for every index, restyled each time. For an index past
     * titleLabels the previous icon and highlight stay. subtitleLabels must have at least as many
     * entries as titleLabels, since only titleLabels is bounds-checked.
     */
    public final Item fetchPage(Object paneCover, int possibleIndex, boolean fetch)
    {
        if(possibleIndex < source.titleLabels.size())
        {
            Image2 off = (Image2)source.titleLabels.elementAt(possibleIndex);
            Image2 on  = (Image2)source.subtitleLabels.elementAt(possibleIndex);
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
