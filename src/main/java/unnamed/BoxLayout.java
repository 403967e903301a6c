package unnamed;

/**
 * <p>BoxLayout places components in either a vertical or horizontal column.  
 * Each component is laid out at its preferred height or width.</p>
 *
 * <p>Sides passed to getInset/getMargin: 0 top, 1 left, 2 bottom, 3 right.</p>
 */
public final  class BoxLayout extends Layout {
    /**
     * Indicates a vertical box-layout
     */
	public static final int AXIS_Y = 2;

    /**
     * The direction of this BoxLayout 
     */
	private int axis;

    /**
     * Constructs a new box-layout, the direction of the BoxLayout can be
     * set by specifying AXIS_Y for a vertical layout; any other value
     * lays the components out horizontally.
     * 
     * @param axis The direction of the BoxLayout.
     */
    public BoxLayout(int axis) {
        this.axis = axis;
    }

    /**
     * @inheritDoc
     */
	public void layoutContainer(Container parent) {
		Component cmp;
		int count, width, height, x, y, innerWidth, innerHeight, rtlWidth = 0, limit, cmpx, cmpy;
		boolean rtl;

        // The side gap and the left and right padding come off the width; the bottom gap and the
        // top and bottom padding come off the height.
        innerWidth = parent.getLayoutWidth() - parent.getSideGap() - parent.getPadding().getInset(false, 3) - parent.getPadding().getInset(false, 1);
        innerHeight = parent.getLayoutHeight() - parent.getBottomGap() - parent.getPadding().getInset(false, 2) - parent.getPadding().getInset(false, 0);
        
        // The first child starts just inside the left and top padding.
        x = parent.getPadding().getInset(parent.isRightToLeft(), 1);
		y = parent.getPadding().getInset(false, 0);
		count = parent.getComponentCount();

        // Only horizontal layouts reverse the component order for RTL.
        if (rtl = parent.isRightToLeft()) {
            x += parent.getSideGap();
            rtlWidth = x;
        }
		 
		for (int iter = 0; iter < count; iter++) {
			cmp = parent.getComponent(iter);
	            
            if (axis == AXIS_Y) {
            	limit = innerHeight;

            	width = innerWidth - cmp.getPadding().getMargin(parent.isRightToLeft(), 1) - cmp.getPadding().getMargin(parent.isRightToLeft(), 3);

            	height = cmp.getPrefHeight();
            	cmpy = y + cmp.getPadding().getMargin(false, 0);
            	// A child starting at or past the limit gets zero height, and one running past it
            	// is cut. For limit 100, cmpy 90, preferred height 30, no top padding and bottom
            	// margin 2, height becomes 8.
            	if (cmpy >= limit) {
            		height = 0;
           	    } else if (cmpy + height - parent.getPadding().getInset(false, 0) > limit) {
            		height = limit - cmpy - cmp.getPadding().getMargin(false, 2);
            	}
            	cmp.setWidth(width);
            	cmp.setHeight(height);
            	cmp.setX(x + cmp.getPadding().getMargin(parent.isRightToLeft(), 1));
	            cmp.setY(cmpy);
	            // The next child starts below this one's actual, possibly cut, height.
	            y = cmpy + cmp.getHeight() + cmp.getPadding().getMargin(false, 2);
            } else {
            	limit = innerWidth;
            	width = cmp.getPrefWidth();
            	cmpx = x + cmp.getPadding().getMargin(false, 1);

            	if (cmpx >= limit) {
            		width = 0;
            	} else if ((cmpx + width - parent.getPadding().getInset(false, 1)) > limit) {
            		width = limit - cmpx - cmp.getPadding().getMargin(false, 3);
            	}
            		
            	height = innerHeight - cmp.getPadding().getMargin(false, 0) - cmp.getPadding().getMargin(false, 2);
	            cmp.setWidth(width);
	            cmp.setHeight(height);

                // For innerWidth 200, rtlWidth 10, cmpx 20 and width 50, x is 200+10-10-50 = 150.
                if (rtl) {
                    // rtl's goal is to reverse the order of the components
                    cmp.setX(innerWidth + rtlWidth - (cmpx - rtlWidth) - width);
	            } else {
                    cmp.setX(cmpx);
                }

	            cmp.setY(y + cmp.getPadding().getMargin(false, 0));
	            // x advances from the unmirrored position, so RTL only changes where each child is
	            // placed.
	            x = cmpx + cmp.getWidth() + cmp.getPadding().getMargin(false, 3);
            }
		}
	}

    /**
     * @inheritDoc
     */
	public Size preferredLayoutSize(Container parent) {
		Component cmp;
		int count, width = 0, height = 0, tmp;
		
		count = parent.getComponentCount();
		for (int iter = 0; iter < count; iter++) {
			cmp = parent.getComponent(iter);
            if (axis == AXIS_Y) {
            	// Vertical: width is the widest child with its margins and height is the sum;
            	// horizontal is the reverse. The parent padding is added once at the end.
            	tmp = Math.max(width, cmp.getPrefWidth() + 
            					cmp.getPadding().getMargin(false, 1) + 
            					cmp.getPadding().getMargin(false, 3));
            	height += cmp.getPrefHeight() + 
							cmp.getPadding().getMargin(false, 0) + 
							cmp.getPadding().getMargin(false, 2);
				width = tmp;
            } else {
            	width += cmp.getPrefWidth() + 
            				cmp.getPadding().getMargin(false, 1) + 
            				cmp.getPadding().getMargin(false, 3);
            	height = Math.max(height, cmp.getPrefHeight() + 
            				cmp.getPadding().getMargin(false, 0) + 
            				cmp.getPadding().getMargin(false, 2));
            }
        }
        return new Size(width + parent.getPadding().getInset(false, 1) + 
        					parent.getPadding().getInset(false, 3), 
        			height + parent.getPadding().getInset(false, 0) +
        				parent.getPadding().getInset(false, 2));
	}

}
