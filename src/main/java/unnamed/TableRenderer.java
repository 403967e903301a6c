package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Paints the Okey board's menu in menu mode: a box above the menu bar at the right, one row per
 * item with item 0 at the bottom, the selected item highlighted. The box colour is the style's
 * selected-index value (the board sets it to white) and the text is in the style's font.
 */
final class TableRenderer {
	/** Height of the board's menu bar, which the box sits on. */
	private static final int MENU_BAR_HEIGHT = 25;
	private static final int HIGHLIGHT = 0x0B9F00;

	private final Graphics g;
	private final ListState style;
	private final Vector items;

	TableRenderer(Graphics g, ListState style, Vector items) {
		this.g = g;
		this.style = style;
		this.items = items;
	}

	public final void show() {
		int count = items.size();
		if (count == 0) {
			return;
		}
		BitmapFont font = style.getModel();
		int rowHeight = font.getHeight() + 4;
		int width = 0;
		for (int i = 0; i < count; i++) {
			width = Math.max(width, font.getTextWidth(((ListItem2) items.elementAt(i)).getName()));
		}
		width += 12;
		int height = count * rowHeight + 4;
		int x = g.getClipWidth() - width - 2;
		int y = g.getClipHeight() - MENU_BAR_HEIGHT - height - 2;
		g.setColor(style.getSelectedIndex());
		g.fillRoundRect(x, y, width, height, 8, 8);
		g.setColor(0);
		g.drawRoundRect(x, y, width, height, 8, 8);
		for (int i = 0; i < count; i++) {
			ListItem2 item = (ListItem2) items.elementAt(i);
			int rowY = y + height - 2 - (i + 1) * rowHeight;
			if (item.isSelected()) {
				g.setColor(HIGHLIGHT);
				g.fillRect(x + 2, rowY, width - 4, rowHeight);
				g.setColor(0xFFFFFF);
			} else {
				g.setColor(0);
			}
			font.layoutText(item.getName()).draw(x + 6, rowY + 2, g);
		}
	}
}
