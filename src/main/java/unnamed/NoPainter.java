/*
 * Paints the button image first, then draws the dialog's "no" string over it, centred within the
 * clip area.
 */
package unnamed;

final class NoPainter extends Button {
    private final MainMenu dialog;

    NoPainter(MainMenu dialog, Image image2) {
        super(image2);
        this.dialog = dialog;
    }

    public final void paint(GraphicsCanvas g) {
        super.paint(g);
        String noString = this.dialog.strings.get("no").toString();
        int x = g.getClipX() + (g.getClipWidth() / 2) - (g.getPaint().stringWidth(noString) / 2);
        // Vertical centring: clip y 10, height 40 and font height 12 give y = 10 + 20 - 6 = 24.
        int y = g.getClipY() + (g.getClipHeight() / 2) - (g.getPaint().getHeight() / 2);
        g.drawString(noString, x, y);
    }
}
