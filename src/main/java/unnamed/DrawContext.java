/*
 * Wraps one drawing target and the renderer taken from the Display singleton. Local coordinates
 * become target coordinates by adding an accumulated translation before each renderer call. Color
 * and font are cached here and also pushed into the renderer for the current target, so the
 * getters answer without asking it. Clip queries go the other way, subtracting the offset so
 * callers see the clip in their own coordinates. setTarget swaps only the target, so the cached
 * offset, color and font carry over unchanged.
 */
package unnamed;

public final class DrawContext
{
    /**
     * offsetX and offsetY are the running sum of every translate call and nothing else in the
     * class changes them, so a caller undoes a shift by translating back by the negated amounts.
     */
    private int offsetX, offsetY, color;
    private Font paint;
    private Graphics2 renderer;
    private Object target;
    
    DrawContext(final Object target)
    {
        // The default font is cached here but not pushed to the renderer; only setPaint does that.
        this.paint = Font.getDefault();
        this.target = target;
        this.renderer = Display.getInstance().getRenderer();
    }
    
    final void setTarget(final Object target)
    {
        this.target = target;
    }
    
    final Object getTarget()
    {
        return this.target;
    }
    
    public final void translate(final int n, final int n2)
    {
        this.offsetX += n;
        this.offsetY += n2;
    }
    
    public final int getX()
    {
        return this.offsetX;
    }
    
    public final int getY()
    {
        return this.offsetY;
    }
    
    public final int getColor()
    {
        return this.color;
    }
    
    public final void setColor(final int n)
    {
        // The top byte is dropped before caching and forwarding, so 0xFF336699 is stored as
        // 0x336699 and getColor never reports alpha.
        this.color = (n & 0xFFFFFF);
        this.renderer.setColor(this.target, this.color);
    }
    
    public final Font getPaint()
    {
        return this.paint;
    }
    
    public final void setPaint(final Font paint)
    {
        this.paint = paint;
        // An ImageFont has no native font to hand over; drawString checks the same type and lets
        // such a font draw its own characters instead.
        if(!(paint instanceof ImageFont))
        {
            this.renderer.setFont(this.target, paint.getNativeFont());
        }
    }
    
    public final int getClipX()
    {
        return this.renderer.getClipX(this.target) - this.offsetX;
    }
    
    public final int getClipY()
    {
        return this.renderer.getClipY(this.target) - this.offsetY;
    }
    
    public final int getClipWidth()
    {
        // Width and height are sizes, not positions, so the translation does not apply.
        return this.renderer.getClipWidth(this.target);
    }
    
    public final int getClipHeight()
    {
        return this.renderer.getClipHeight(this.target);
    }
    
    public final void fillRect(final int n, final int n2, final int n3, final int n4)
    {
        this.renderer.fillRect(this.target, this.offsetX + n, this.offsetY + n2, n3, n4);
    }
    
    public final void drawRect(final int n, final int n2, final int n3, final int n4)
    {
        this.renderer.drawRect(this.target, this.offsetX + n, this.offsetY + n2, n3, n4);
    }
    
    public final void drawLine(final int n, final int n2, final int n3, final int n4)
    {
        // Both endpoints are shifted, unlike the rectangle and oval calls, which shift only their
        // first pair of arguments.
        this.renderer.drawLine(this.target, this.offsetX + n, this.offsetY + n2, this.offsetX + n3, this.offsetY + n4);
    }
    
    public final void fillOval(final int n, final int n2, final int n3, final int n4)
    {
        this.renderer.fillOval(this.target, this.offsetX + n, this.offsetY + n2, n3, n4);
    }
    
    public final void drawOval(final int n, final int n2, final int n3, final int n4)
    {
        this.renderer.drawOval(this.target, this.offsetX + n, this.offsetY + n2, n3, n4);
    }
    
    public final void drawPolygon(final int n, final int n2, final int n3, final int n4, final int n5, final int n6)
    {
        this.renderer.drawPolygon(this.target, this.offsetX + n, this.offsetY + n2, n3, n4, n5, n6);
    }
    
    public final void drawArc(final int n, final int n2, final int n3, final int n4, final int n5, final int n6)
    {
        this.renderer.drawArc(this.target, this.offsetX + n, this.offsetY + n2, n3, n4, n5, n6);
    }
    
    public final void fillArc(final int n, final int n2, final int n3, final int n4, final int n5, final int n6)
    {
        this.renderer.fillArc(this.target, this.offsetX + n, this.offsetY + n2, n3, n4, n5, n6);
    }
    
    public final void drawString(final String s, final int n, final int n2)
    {
        if(!(this.paint instanceof ImageFont))
        {
            this.renderer.drawString(this.target, s, n + this.offsetX, n2 + this.offsetY);
        }
        else
        {
            final char[] charArray = s.toCharArray();
            // The ImageFont receives this context and the untranslated position and does the
            // drawing itself.
            this.paint.drawChars(this, charArray, 0, charArray.length, n, n2);
        }
    }
    
    public final void drawLabel(final Image labels, final int n, final int n2)
    {
        labels.drawOn(this, this.target, n, n2);
    }
    
    final void drawImage(final Object o, final int n, final int n2, final int n3)
    {
        // A zero final argument selects the renderer's shorter overload; any other value is
        // forwarded as the extra argument.
        if(n3 != 0)
        {
            this.renderer.drawImage(this.target, o, n + this.offsetX, n2 + this.offsetY, n3);
        }
        else
        {
            this.renderer.drawImage(this.target, o, n + this.offsetX, n2 + this.offsetY);
        }
    }
    
    public final void fillPolygon(final int n, final int n2, final int n3, final int n4, final int n5, final int n6)
    {
        // All three vertex pairs are shifted.
        this.renderer.fillPolygon(this.target, this.offsetX + n, this.offsetY + n2, this.offsetX + n3, this.offsetY + n4, this.offsetX + n5, this.offsetY + n6);
    }
    
    final void drawPixels(final int[] array, final int n, final int n2, final int n3, final int n4, final int n5, final boolean b)
    {
        this.renderer.drawPixels(this.target, array, n, n2 + this.offsetX, n3 + this.offsetY, n4, n5, b);
    }
    
    public final void drawRasterRegion(final int n, final int n2, final int n3, final int n4, final int n5, final int n6)
    {
        // The first two ints reach the renderer unshifted and only the third and fourth are
        // offset, as in the two methods below; drawPixels likewise shifts only its second and
        // third ints.
        this.renderer.drawRasterRegion(this.target, n, n2, n3 + this.offsetX, n4 + this.offsetY, n5, n6);
    }
    
    public final void drawTransformedImage(final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final float n7, final float n8, final float n9)
    {
        this.renderer.drawTransformedImage(this.target, n, n2, n3 + this.offsetX, n4 + this.offsetY, n5, n6, n7, n8, n9);
    }
    
    public final void drawImageFlipped(final int n, final int n2, final int n3, final int n4, final int n5, final int n6, final boolean b)
    {
        this.renderer.drawImageFlipped(this.target, n, n2, n3 + this.offsetX, n4 + this.offsetY, n5, n6, b);
    }
    
    public final void drawAlphaShape(final int n, final int n2, final int n3, final int n4, final byte b)
    {
        // A zero alpha would draw nothing, so the method returns before touching renderer state.
        if(b == 0)
        {
            return;
        }
        // Fill with the given alpha, then restore the previous alpha.
        final int previousAlpha = this.renderer.getAlpha();
        // Masking reads the signed byte as 0 to 255, so (byte)0x80 becomes 128 rather than -128;
        // the alpha setting takes no target, so leaving it changed would affect every later draw.
        this.renderer.setAlpha(b & 0xFF);
        this.renderer.fillOval(this.target, n + this.offsetX, n2 + this.offsetY, n3, n4);
        this.renderer.setAlpha(previousAlpha);
    }
    
    public final void setAlpha(final int n)
    {
        // Unlike drawAlphaShape, this leaves the new alpha in place for later draws.
        this.renderer.setAlpha(n);
    }
    
    public final void lighten(final int n)
    {
        // Each channel is raised by n and capped at 255, then the result goes through setColor;
        // for color 0x80F010 and n of 0x20 the channels become A0, FF (capped from 0x110) and 30,
        // giving 0xA0FF30.
        this.setColor(Math.min(255, (this.color >> 16 & 0xFF) + n) << 16 & 0xFF0000 | Math.min(255, (this.color >> 8 & 0xFF) + n) << 8 & 0xFF00 | Math.min(255, (this.color & 0xFF) + n) & 0xFF);
    }
    
    public final void darken(final int n)
    {
        // Each channel is lowered by n and floored at 0; for 0x80F010 and n of 0x20 the result is
        // 0x60D000, the blue channel having gone below zero.
        this.setColor(Math.max(0, (this.color >> 16 & 0xFF) - n) << 16 & 0xFF0000 | Math.max(0, (this.color >> 8 & 0xFF) - n) << 8 & 0xFF00 | Math.max(0, (this.color & 0xFF) - n) & 0xFF);
    }
}
