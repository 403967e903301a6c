package unnamed;

/**
 * Scale layout that maps children to a virtual coordinate system with given 
 * width and height.
 */
public final class ScaleLayout extends Layout {
    
    /**
     * Virtual base width.
     */
    private int baseWidth;
    
    /**
     * Virtual base height.
     */
    private int baseHeight;
    
    /**
     * {@inheritDoc}
     */
    public boolean isValid() {
        return true;
    }
    
    /**
     * Creates a new <code>ScaleLayout</code> instance.
     * 
     * @param baseWidthArg Virtual base width.
     * @param baseHeightArg Virtual base height.
     */
    public ScaleLayout(final int baseWidthArg, final int baseHeightArg) {
        baseWidth = baseWidthArg;
        baseHeight = baseHeightArg;
    }
    
    /**
     * Creates a new <code>ScaleLayout</code> instance.
     * 
     * @param baseSize Virtual base size.
     */
    public ScaleLayout(final Size baseSize) {
        this(baseSize.getWidth(), baseSize.getHeight());
    }
    
    /**
     * {@inheritDoc}
     */
    public void layoutChildren(final Container opaque) {
        // Positions are rescaled from the last base size to the container's size, which then
        // becomes the base: base width 240, container 480, x 30 becomes 60.
        int placements = opaque.getComponentCount();
        
        int nextBaseWidth = opaque.getWidth(), 
            nextBaseHeight = opaque.getHeight();
        
        if (nextBaseWidth <= 0 || nextBaseHeight <= 0) {
            return;
        }
        
        for (int i = 0; i < placements; i++) {
            Component c = opaque.getComponentAt(i);

            // Multiply before divide keeps integer precision; a base width or height of zero
            // throws ArithmeticException.
            int cx = c.getX() * nextBaseWidth / baseWidth, 
                cy = c.getY() * nextBaseHeight / baseHeight;
            
            c.setX(cx);
            c.setY(cy);
            // Sizes are not scaled; each child gets its preferred size.
            c.setWidth(c.getPreferredWidth());
            c.setHeight(c.getPreferredHeight());
            
        }
        
        baseWidth = nextBaseWidth;
        baseHeight = nextBaseHeight;
    }
    
    
    /**
     * {@inheritDoc}
     */
    public Size measure(final Container opaque) {
        // Bounding box of child positions plus preferred sizes.
        Size preferred = new Size();
        
        int placements = opaque.getComponentCount();
        
        for (int i = 0; i < placements; i++) {
            Component c = opaque.getComponentAt(i);
  
            preferred.setWidth(Math.max(preferred.getWidth(),
                        c.getX() + c.getPreferredWidth()));
            preferred.setHeight(Math.max(preferred.getHeight(),
                        c.getY() + c.getPreferredHeight()));

        }
        
        return preferred;
    }

    public void layoutContainer(final Container parent) { layoutChildren(parent); }

    public Size preferredLayoutSize(final Container parent) { return measure(parent); }

}
