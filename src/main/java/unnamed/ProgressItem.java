/*
 * Draws a progress display: a black oval over the clip, then two white shapes on a 100-pixel bar
 * 20 pixels below the clip top, the second sized by progress. Below them it draws the text "% "
 * plus the progress, 40 pixels down, using icon as the paint when it is set.
 */
package unnamed;

public final class ProgressItem extends Component {
    int progress;
    private int barWidth = 100;
    private int index;
    private int barHeight = 60;
    Font icon;

    public ProgressItem(int index) {
        this.index = index;
    }
    
    protected final Size createView() {
        return new Size(this.index, this.barHeight);
    }
    
    public final void paint(final GraphicsCanvas dc) {
        super.paint(dc);
        dc.setColor(0);
        dc.fillOval(dc.getClipX(), dc.getClipY(), dc.getClipWidth(), dc.getClipHeight());
        dc.setColor(0xFFFFFF);
        if (this.icon != null) dc.setPaint(this.icon);
        // The bar's x is clipX + (clipWidth - barWidth) / 2, so a 240-pixel clip gives clipX + 70;
        // the first shape starts one pixel left of that.
        dc.drawPolygon(dc.getClipX() + (dc.getClipWidth() - this.barWidth) / 2 - 1, dc.getClipY() + 20, this.barWidth + 1, 10, 10, 10);
        dc.drawArc(dc.getClipX() + (dc.getClipWidth() - this.barWidth) / 2, dc.getClipY() + 20, this.progress, 10, 6, 6);
        final String s;
        dc.drawString(s = "% " + this.progress, (dc.getClipWidth() - dc.getPaint().stringWidth(s)) / 2, dc.getClipY() + 40);
    }
}
