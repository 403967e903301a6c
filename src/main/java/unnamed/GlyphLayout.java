package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A text laid out in a bitmap font: one line per '\n', each a font height below the last. It
 * draws on a plain lcdui Graphics (the Okey board's GameCanvas), in that Graphics' colour and
 * within its translation and clip.
 */
public final class GlyphLayout {
	private final BitmapFont font;
	private final String[] lines;

	GlyphLayout(BitmapFont font, String text) {
		this.font = font;
		Vector parts = new Vector();
		int start = 0;
		int end;
		while ((end = text.indexOf('\n', start)) != -1) {
			parts.addElement(text.substring(start, end));
			start = end + 1;
		}
		parts.addElement(text.substring(start));
		lines = new String[parts.size()];
		parts.copyInto(lines);
	}

	/** Draws the lines with the top left corner of the first at x, y. */
	public final void draw(int x, int y, Graphics g) {
		GraphicsCanvas canvas = new GraphicsCanvas(g);
		canvas.setColor(g.getColor());
		canvas.setFont(font);
		for (int i = 0; i < lines.length; i++) {
			canvas.drawString(lines[i], x, y + i * font.getHeight());
		}
	}
}
