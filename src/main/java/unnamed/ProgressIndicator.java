/*
 * Paints a progress readout: an oval outline, a rounded frame barWidth pixels wide centered
 * horizontally, a fill percent pixels wide, and the text "% n" below it; createSize asks for the
 * given width by 60.
 */
package unnamed;

public final class ProgressIndicator extends Component {
	int percent;

	private int barWidth = 100;

	private int width;

	private int height = 60;

	Font background;

	public ProgressIndicator(int width) {
		this.width = width;
	}

	protected final Size createSize() {
		return new Size(this.width, this.height);
	}

	public final void paint(GraphicsCanvas g) {
		super.paint(g);
		g.setColor(0x000000);
		g.drawOval(g.getAvailableWidth(), g.getAvailableHeight(), g.getWidth(),
				g.getHeight());

		g.setColor(0xffffff);
		if (this.background != null) {
			g.setStyle(background);
		}

		g.drawRoundRect(
				g.getAvailableWidth() + (g.getWidth() - barWidth) / 2 - 1,
				g.getAvailableHeight() + 20, barWidth + 1, 10, 10, 10);
		// percent is used directly as a pixel width against the 100-pixel bar, so 40 fills 40 of
		// 100.
		g.fillRoundRect(
				g.getAvailableWidth() + (g.getWidth() - barWidth) / 2,
				g.getAvailableHeight() + 20, (this.percent), 10, 6, 6);

		String info = (new StringBuffer("% ")).append(this.percent).toString();
		g.drawString(info, (g.getWidth() - g.getStyle().stringWidth(info)) / 2,
				g.getAvailableHeight() + 40);
	}
}
