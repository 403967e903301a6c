package unnamed;

/**
 * Forwards scroll positions to the list. A size change only refreshes the list, and the width and
 * height are not used.
 */
final class ScrollListener implements PositionListener, DimensionListener {
    private final ListBox imageList;
    
	private ScrollListener(ListBox imageList, byte unused) {
		this.imageList = imageList;
	}

	ScrollListener(ListBox imageList) {
		this(imageList, (byte) 0);
	}

    /**
     * Passes the position on to the list's scroll position
     * @param x the x location
     * @param y the y location
     */
    public final void onPositionChanged(int x, int y) {
    	imageList.setScrollPosition(x, y);
    }

    /**
     * Refreshes the list
     * @param w the width
     * @param h the height
     */
    public final void onSizeChanged(int w, int h) {
    	imageList.refresh();
    }
}
