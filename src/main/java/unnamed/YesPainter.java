/*
 * Button that paints its image, then draws the dialog's localized "yes" string centred over it, so
 * the text sits on top.
 */
package unnamed;

final class YesPainter extends Button {
    private final MainMenu dialog;

    YesPainter(MainMenu dialog, Image image2) {
        super(image2);
        this.dialog = dialog;
    }

    public final void paint(GraphicsCanvas g) {
        super.paint(g);
        String yesString = this.dialog.strings.get("yes").toString();
        int x = g.getClipX() + (g.getClipWidth() / 2) - (g.getPaint().stringWidth(yesString) / 2);
        // Vertical centring: clip y 0, height 40 and font height 10 give y = 0 + 20 - 5 = 15.
        int y = g.getClipY() + (g.getClipHeight() / 2) - (g.getPaint().getHeight() / 2);
        g.drawString(yesString, x, y);
    }
}
