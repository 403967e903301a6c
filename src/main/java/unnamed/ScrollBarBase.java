package unnamed;

/**
 * Renders scroll bars and their thumbs.
 */
public abstract class ScrollBarBase {
	/**
	 * The vertical scroll bar
	 */
	private Component verticalBar;
	/**
	 * The horizontal scroll bar
	 */
	private Component horizontalBar;
	/**
	 * The thumb of the vertical scroll bar
	 */
	private Component verticalThumb;
	/**
	 * The thumb of the horizontal scroll bar
	 */
	private Component horizontalThumb;
	private long scrollSpeed = 50;
	/**
	 * The color of the scroll bars
	 */
	private int barColor = 0x77000000;
	/**
	 * The color used when the component is not focused
	 */
	private int trackColor = 0xCCCCCC;
	/**
	 * Determines if the scroll bar should be visible
	 */
	private boolean scrollVisible = true;
	/**
	 * The default width of a scrollbar
	 */
	private int scrollWidth = 150;
	/**
	 * Repainted when the scroll bars are refreshed, if it is a component
	 */
	private ItemFactory scrollListener;
	/**
	 * The scroll images
	 */
	private Image[] scrollImages = new Image[3];
	private int scrollOffset = 0;
	
	public void onAttach(Component cmp) {
	}	
	
	public abstract void paintThumb(GraphicsCanvas g, Button cmp);
	public abstract void paintTrack(GraphicsCanvas g, Button cmp);
	public abstract void paintArrow(GraphicsCanvas g, Label cmp);
	public abstract void paintButton(GraphicsCanvas g, Button cmp);
	public abstract void paintScrollArea(GraphicsCanvas g, WrappingTextArea cmp);
	public abstract void paintArea(GraphicsCanvas g, WrappingTextArea cmp);
	public abstract void paintEdge(GraphicsCanvas g, WrappingTextArea cmp);
    
	public abstract Size getThumbSize(Button button);
	public abstract Size getTrackSize(Button button);
	public abstract Size getArrowSize(Label label);
	public abstract Size getPanelSize(ListBox list);
	public abstract Size getBarSize(Button btn);
	public abstract Size getScrollAreaSize(WrappingTextArea area, boolean horizontal);
	public abstract Size getScrollAreaSize(WrappingTextArea area);

	/** The check box and radio button slots under the names their widgets call. */
	public void drawCheckBox(GraphicsCanvas g, Button cmp) { paintTrack(g, cmp); }

	public Size getCheckBoxPreferredSize(Button cmp) { return getTrackSize(cmp); }

	public void drawRadioButton(GraphicsCanvas g, Button cmp) { paintButton(g, cmp); }

	public Size getRadioButtonSize(Button cmp) { return getBarSize(cmp); }

	/** Registers the menu renderer. */
	public void addListener(ItemFactory renderer) { setScrollListener(renderer); }

    /**
     * Bars are created on first use. The vertical bar sits at the right edge, or at c.getX() for
     * right-to-left. For example, x=10, width 200 and vertical size 6 put it at x=204.
     */
    public void paintScrollBar(GraphicsCanvas g, Component c, float thumbPosition, float thumbSize) {
		if (verticalBar == null) {
			createScrollBars();
		}
        int x = c.getX();
        if(!c.isRtl()) {
			x += c.getWidth() - getVerticalSize();
        }
        int y = c.getY();
        int height = c.getHeight();
		layoutScrollBar(g, c, thumbPosition, thumbSize, true, x, y, getVerticalSize(), height, verticalBar, verticalThumb);
    }

    /**
     * The horizontal bar runs along the bottom edge across the full width.
     */
    public final void paintHorizontalScrollBar(GraphicsCanvas g, Component c, float thumbPosition, float thumbSize) {
		if (horizontalBar == null) {
			createScrollBars();
		}
		layoutScrollBar(g, c, thumbPosition, thumbSize, false, c.getX(), c.getY() + c.getHeight() - getHorizontalSize(), c.getWidth(), getHorizontalSize(), horizontalBar, horizontalThumb);
    }

    /**
     * The bar's padding is removed first and the thumb's padding is then removed inside it. Side 1
     * moves the origin and side 3 shrinks the width; side 0 moves the origin and side 2 shrinks
     * the height. For example, dx=10 with paddings 2 and 1 gives x+2 and dx=7.
     */
    private static void layoutScrollBar(GraphicsCanvas g, Component c, float thumbPosition, float thumbSize, boolean vertical, int x, int y, int dx, int dy, Component barc, Component thumbc) {
        Style bstyle = barc.getNormalStyle();
        Style tstyle = thumbc.getNormalStyle();

        int gap = bstyle.getPaddingOriented(c.isRtl(), 1);
        int rightMar = bstyle.getPaddingOriented(false, 0);
        x += gap;
        dx -= (gap + bstyle.getPaddingOriented(c.isRtl(), 3));
        y += rightMar;
        dy -= (rightMar + bstyle.getPaddingOriented(false, 2));
        barc.setX(x);
        barc.setY(y);
        barc.setWidth(dx);
        barc.setHeight(dy);

        // The caller's clip is saved here and restored before the thumb is painted and again
        // afterwards, whatever bar painting left set.
        int cX = g.getX();   
        int cY = g.getY();   
        int cW = g.getWidth();   
        int cH = g.getHeight();   
        
        barc.paint(g);

        // the thumb is placed inside the bar's padded area
        gap = tstyle.getPaddingOriented(c.isRtl(), 1);
        rightMar = tstyle.getPaddingOriented(false, 0);
        x += gap;
        dx -= (gap + tstyle.getPaddingOriented(c.isRtl(), 3));
        y += rightMar;
        dy -= (rightMar + tstyle.getPaddingOriented(false, 2));

        int thumbLength;
        int thumbOffset;
        if (vertical) {
            // Length and offset use the whole component, not the padded bar. The +2 keeps at least
            // 2 pixels: height 300, size 0.25 and position 0.5 give length 77 at offset 150.
            thumbLength = (int)(c.getHeight() * thumbSize) + 2;
            thumbOffset = (int)(c.getHeight() * thumbPosition);
        } else {
            thumbLength = (int)(c.getWidth() * thumbSize) + 2;
            thumbOffset = (int)(c.getWidth() * thumbPosition);
        }

        if (vertical) {
            thumbc.setX(x);
            thumbc.setY(y + thumbOffset);
            thumbc.setWidth(dx);
            thumbc.setHeight(thumbLength);
        } else {
            thumbc.setX(x + thumbOffset);
            thumbc.setY(y);
            thumbc.setWidth(thumbLength);
            thumbc.setHeight(dy);
        }
        g.setClip(cX, cY, cW, cH);   
                
        thumbc.paint(g);
        g.setClip(cX, cY, cW, cH);   
    }

    /**
     * This method allows controlling the way a scroll bar style is drawn. 
     */    
    public final void paintScrollBarStyle(GraphicsCanvas g, Component c) {
        // Focused components use the style's foreground colour; unfocused ones use trackColor.
        Style s = c.getStyle();
        g.setStyle(s.getFont());
        if(c.isFocused()) {
            g.setColor(s.getFgColor());
        } else {
            g.setColor(trackColor);
        }
    }
    
    /**
     * @return the preferred size of the vertical scroll bar
     */
    public final int getVerticalSize() {
		// The width is only the left and right padding plus margins, so a style with none of them
		// gives 0.
		if (verticalBar == null) {
			createScrollBars();
		}
		Style s = verticalBar.getStyle();
		return s.getPaddingOriented(false, 1) + s.getPaddingOriented(false, 3) + 
			   s.getMarginOriented(false, 1) + s.getMarginOriented(false, 3);
    }
    
    /**
     * @return the preferred size of the horizontal scroll bar
     */
    public final int getHorizontalSize() {
		// The height is only the top and bottom padding plus margins.
		if (horizontalBar == null) {
			createScrollBars();
		}
		Style s = horizontalBar.getStyle();
		return s.getPaddingOriented(false, 0) + s.getPaddingOriented(false, 2) + 
			   s.getMarginOriented(false, 0) + s.getMarginOriented(false, 2);
    }

    /**
     * @return the bar color
     */
    public final int getBarColor() {
		return barColor;
    }

    /**
     * @return the scrollVisible
     */
    public final boolean isScrollVisible() {
		return scrollVisible;
    }

    /**
     * @return the scrollWidth
     */
    public final int getScrollWidth() {
		return scrollWidth;
    }

    /**
     * @return the scrollListener
     */
    public final ItemFactory getScrollListener() {
		return scrollListener;
    }

    /**
     * @param listener the scrollListener to set
     */
    public final void setScrollListener(ItemFactory listener) {
		this.scrollListener = listener;
    }
    
    /**
     * @return the scrollImages
     */
    public final Image[] getScrollImages() {
		return scrollImages;
    }

	/**
	 * @return the scrollOffset
	 */
	public final int getScrollOffset() {
		return scrollOffset;
	}

	/**
	 * @return the scrollSpeed
	 */
	public final long getScrollSpeed() {
		return scrollSpeed;
	}
	
	/**
	 * Generates the various scroll bars
	 */
	private void createScrollBars() {
		// Each call replaces all four components, so any earlier ones are discarded.
		verticalBar = new Label();
		verticalBar.setName("Scroll");
		horizontalBar = new Label();
		horizontalBar.setName("HorizontalScroll");
		verticalThumb = new Label();
		verticalThumb.setName("ScrollThumb");
		horizontalThumb = new Label();
		horizontalThumb.setName("HorizontalScrollThumb");
	}

	/**
	 * Recreates the bars and repaints the scroll listener
	 */
	public final void refreshScrollBars() {
		// The listener is repainted only when it is also a Component.
		createScrollBars();
		if (scrollListener != null && scrollListener instanceof Component) {
			((Component)scrollListener).repaint();
		}
	}
}
