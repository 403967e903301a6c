/*
 * Button that paints its image, then draws the screen's "no" text over it. The text is centred
 * using the style's string width and font height.
 */
package unnamed;

final class NoImageLabel extends Button {
	private final MainMenuScreen screen;
	
	NoImageLabel(MainMenuScreen screen, Image image) {
		super(image);
		this.screen = screen;
	}
	
	public final void paint(GraphicsCanvas g) {
		super.paint(g);
		final String no = screen.texts.get("no").toString();
		g.drawString(no, g.getX() + (g.getWidth() / 2) - g.getStyle().stringWidth(no) / 2, g.getY() + (g.getHeight() / 2) - g.getStyle().fontHeight() / 2);				
	}
}
