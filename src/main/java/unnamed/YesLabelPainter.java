/*
 * Icon button that, after its normal painting, draws the parent screen's "yes" text over the icon.
 */
package unnamed;

final class YesLabelPainter extends Button {

	private final MainMenuScreen parent;

	YesLabelPainter(MainMenuScreen mainMenuScreen, Image yesButtonIcon) {

		super(yesButtonIcon);
		this.parent = mainMenuScreen;
	}

    public final void paint(GraphicsCanvas graphicscanvas) {

		super.paint(graphicscanvas);
		String stringToPaint = this.parent.texts.get("yes").toString();
		// x is the available width plus half the width, minus half the string width; y does the
		// same with the heights and the style height.
		graphicscanvas.drawString(stringToPaint,
				(graphicscanvas.getAvailableWidth() + (graphicscanvas.getWidth() / 2))
						- (graphicscanvas.getStyle().stringWidth(stringToPaint) / 2),
				(graphicscanvas.getAvailableHeight() + (graphicscanvas.getHeight() / 2))
						- (graphicscanvas.getStyle().getHeight() / 2));
	}
}
