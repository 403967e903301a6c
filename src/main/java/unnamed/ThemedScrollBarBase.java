package unnamed;

/**
 * The look-and-feel in use: paints buttons, labels, check boxes, radio buttons, text areas and
 * text fields from their current style, and gives their preferred sizes. Components paint in
 * their parent's coordinates, so every position starts at the component's x and y.
 */
public class ThemedScrollBarBase extends ScrollBarBase {

	/** Side of the check box and radio button marks. */
	private static final int MARK_SIZE = 12;

	public ThemedScrollBarBase() {
	}

	// ------------------------------------------------------------------ helpers

	/** Sets the font and colour of the component's current style on the canvas. */
	private static Style setForeground(GraphicsCanvas g, Component c) {
		Style s = c.getCurrentStyle();
		g.setFont(s.getFont());
		g.setColor(s.getFgColor());
		return s;
	}

	/**
	 * Draws the icon and text of a label inside its padding, honouring alignment, text position
	 * and gap. extraLeft reserves room on the left (check box / radio mark).
	 */
	private static void drawLabelContent(GraphicsCanvas g, Label l, Image icon, String text, int extraLeft) {
		Style s = setForeground(g, l);
		Font font = s.getFont();
		boolean rtl = l.isRightToLeft();
		int left = s.getPaddingOriented(rtl, 1) + extraLeft;
		int right = s.getPaddingOriented(rtl, 3);
		int top = s.getPaddingOriented(false, 0);
		int bottom = s.getPaddingOriented(false, 2);
		int x = l.getX() + left;
		int y = l.getY() + top;
		int w = l.getWidth() - left - right;
		int h = l.getHeight() - top - bottom;

		int textW = text == null || text.length() == 0 ? 0 : font.stringWidth(text);
		int textH = textW == 0 ? 0 : font.getHeight();
		int iconW = icon == null ? 0 : icon.getWidth();
		int iconH = icon == null ? 0 : icon.getHeight();
		int gap = iconW > 0 && textW > 0 ? l.getGap() : 0;
		int pos = l.getTextPosition();
		boolean horizontal = pos == Label.LEFT || pos == Label.RIGHT;
		int contentW = horizontal ? iconW + gap + textW : Math.max(iconW, textW);
		int contentH = horizontal ? Math.max(iconH, textH) : iconH + gap + textH;

		int cx;
		switch (l.getAlignment()) {
		case Label.CENTER:
			cx = x + (w - contentW) / 2;
			break;
		case Label.RIGHT:
			cx = x + w - contentW;
			break;
		default:
			cx = x + l.getIndent();
			break;
		}
		int cy;
		switch (l.getVerticalAlignment()) {
		case Label.TOP:
			cy = y;
			break;
		case Label.BOTTOM:
			cy = y + h - contentH;
			break;
		default:
			cy = y + (h - contentH) / 2;
			break;
		}

		int iconX, iconY, textX, textY;
		if (horizontal) {
			if (pos == Label.RIGHT) {
				iconX = cx;
				textX = cx + iconW + gap;
			} else {
				textX = cx;
				iconX = cx + textW + gap;
			}
			iconY = cy + (contentH - iconH) / 2;
			textY = cy + (contentH - textH) / 2;
		} else {
			iconX = cx + (contentW - iconW) / 2;
			textX = cx + (contentW - textW) / 2;
			if (pos == Label.BOTTOM) {
				iconY = cy;
				textY = cy + iconH + gap;
			} else {
				textY = cy;
				iconY = cy + textH + gap;
			}
		}
		if (icon != null) {
			g.drawComponent(icon, iconX, iconY);
		}
		if (textW > 0) {
			int cX = g.getClipX();
			int cY = g.getClipY();
			int cW = g.getClipWidth();
			int cH = g.getClipHeight();
			g.clipRect(x, y, w, h);
			g.drawString(text, textX + l.getShiftText(), textY);
			g.setClip(cX, cY, cW, cH);
		}
	}

	/** Preferred size of a label's icon and text plus padding; extraW is added to the width. */
	private static Size labelSize(Label l, int extraW, int minH) {
		Style s = l.getStyle();
		Font font = s.getFont();
		String text = l.getText();
		Image icon = l.getIcon();
		int textW = text == null || text.length() == 0 ? 0 : font.stringWidth(text);
		int textH = textW == 0 ? 0 : font.getHeight();
		int iconW = icon == null ? 0 : icon.getWidth();
		int iconH = icon == null ? 0 : icon.getHeight();
		int gap = iconW > 0 && textW > 0 ? l.getGap() : 0;
		int pos = l.getTextPosition();
		int w, h;
		if (pos == Label.LEFT || pos == Label.RIGHT) {
			w = iconW + gap + textW;
			h = Math.max(iconH, textH);
		} else {
			w = Math.max(iconW, textW);
			h = iconH + gap + textH;
		}
		if (h == 0) {
			h = font.getHeight();
		}
		h = Math.max(h, minH);
		w += extraW + l.getIndent() + s.getPaddingOriented(false, 1) + s.getPaddingOriented(false, 3);
		h += s.getPaddingOriented(false, 0) + s.getPaddingOriented(false, 2);
		return new Size(w, h);
	}

	private static boolean isChecked(Button b) {
		if (b instanceof CheckBoxItem) {
			return ((CheckBoxItem) b).isSelected();
		}
		if (b instanceof RadioButton) {
			return ((RadioButton) b).isSelected();
		}
		return false;
	}

	/** The mark's top-left y, centred in the component. */
	private static int markY(Component c) {
		return c.getY() + (c.getHeight() - MARK_SIZE) / 2;
	}

	private static int markX(Component c) {
		return c.getX() + c.getCurrentStyle().getPaddingOriented(c.isRightToLeft(), 1);
	}

	// ------------------------------------------------------------------ button, check box, radio, label

	/** Button. */
	public void paintThumb(GraphicsCanvas g, Button b) {
		drawLabelContent(g, b, b.getIconFromState(), b.getText(), 0);
	}

	/** Check box: a square, ticked when selected, then the label. */
	public void paintTrack(GraphicsCanvas g, Button b) {
		setForeground(g, b);
		int x = markX(b);
		int y = markY(b);
		g.drawRect(x, y, MARK_SIZE - 1, MARK_SIZE - 1);
		if (isChecked(b)) {
			g.drawLine(x + 2, y + MARK_SIZE / 2, x + MARK_SIZE / 2 - 1, y + MARK_SIZE - 3);
			g.drawLine(x + MARK_SIZE / 2 - 1, y + MARK_SIZE - 3, x + MARK_SIZE - 3, y + 2);
			g.drawLine(x + 2, y + MARK_SIZE / 2 + 1, x + MARK_SIZE / 2 - 1, y + MARK_SIZE - 2);
		}
		drawLabelContent(g, b, b.getIconFromState(), b.getText(), MARK_SIZE + b.getGap());
	}

	/** Label. */
	public void paintArrow(GraphicsCanvas g, Label l) {
		drawLabelContent(g, l, l.getIcon(), l.getText(), 0);
	}

	/** Radio button: a circle, filled in when selected, then the label. */
	public void paintButton(GraphicsCanvas g, Button b) {
		setForeground(g, b);
		int x = markX(b);
		int y = markY(b);
		g.drawOval(x, y, MARK_SIZE - 1, MARK_SIZE - 1);
		if (isChecked(b)) {
			g.fillOval(x + 3, y + 3, MARK_SIZE - 6, MARK_SIZE - 6);
		}
		drawLabelContent(g, b, b.getIconFromState(), b.getText(), MARK_SIZE + b.getGap());
	}

	public Size getThumbSize(Button b) {
		return labelSize(b, 0, 0);
	}

	public Size getTrackSize(Button b) {
		return labelSize(b, MARK_SIZE + b.getGap(), MARK_SIZE);
	}

	public Size getArrowSize(Label l) {
		return labelSize(l, 0, 0);
	}

	public Size getBarSize(Button b) {
		return labelSize(b, MARK_SIZE + b.getGap(), MARK_SIZE);
	}

	// ------------------------------------------------------------------ text area and field

	/** Text area: the wrapped lines, one under the other. */
	public void paintScrollArea(GraphicsCanvas g, WrappingTextArea ta) {
		Style s = setForeground(g, ta);
		Font font = s.getFont();
		boolean rtl = ta.isRightToLeft();
		int x = ta.getX() + s.getPaddingOriented(rtl, 1);
		int y = ta.getY() + s.getPaddingOriented(false, 0);
		int lineH = font.getHeight() + ta.getLinePadding();
		int count = ta.getLineCount();
		for (int i = 0; i < count; i++) {
			g.drawString(ta.getLine(i), x, y + i * lineH);
		}
	}

	/** Text field: one line, masked when the field is a password field, scrolled to the cursor. */
	public void paintArea(GraphicsCanvas g, WrappingTextArea ta) {
		Style s = setForeground(g, ta);
		Font font = s.getFont();
		boolean rtl = ta.isRightToLeft();
		int left = s.getPaddingOriented(rtl, 1);
		int x = ta.getX() + left;
		int y = ta.getY() + s.getPaddingOriented(false, 0);
		int w = ta.getWidth() - left - s.getPaddingOriented(rtl, 3);
		String text = displayText(ta);
		int cursorX = cursorOffset(ta, font, text);
		int shift = textShift(s, font, text, cursorX, w);
		int cX = g.getClipX();
		int cY = g.getClipY();
		int cW = g.getClipWidth();
		int cH = g.getClipHeight();
		g.clipRect(x, y, w, ta.getHeight());
		g.drawString(text, x + shift, y);
		if (ta.hasFocus() && ta.isEditable()) {
			paintEdge(g, ta);
		}
		g.setClip(cX, cY, cW, cH);
	}

	/** Text field cursor: a vertical line after the character at the cursor position. */
	public void paintEdge(GraphicsCanvas g, WrappingTextArea ta) {
		Style s = ta.getCurrentStyle();
		Font font = s.getFont();
		boolean rtl = ta.isRightToLeft();
		int left = s.getPaddingOriented(rtl, 1);
		int w = ta.getWidth() - left - s.getPaddingOriented(rtl, 3);
		String text = displayText(ta);
		int cursorX = cursorOffset(ta, font, text);
		int shift = textShift(s, font, text, cursorX, w);
		int x = ta.getX() + left + cursorX + shift;
		int y = ta.getY() + s.getPaddingOriented(false, 0);
		int saved = g.getColor();
		g.setColor(s.getFgColor());
		g.drawLine(x, y, x, y + font.getHeight() - 1);
		g.setColor(saved);
	}

	/** Horizontal shift of a field's text: keeps the cursor in view, else follows the alignment. */
	private static int textShift(Style s, Font font, String text, int cursorX, int w) {
		if (cursorX > w - 2) {
			return w - 2 - cursorX;
		}
		if (s.getAlignment() == Label.CENTER) {
			return Math.max(0, (w - font.stringWidth(text)) / 2);
		}
		if (s.getAlignment() == Label.RIGHT) {
			return Math.max(0, w - font.stringWidth(text));
		}
		return 0;
	}

	private static String displayText(WrappingTextArea ta) {
		String text = ta.getText();
		if (ta instanceof TextField && ((TextField) ta).isPassword()) {
			char[] c = new char[text.length()];
			for (int i = 0; i < c.length; i++) {
				c[i] = '*';
			}
			return new String(c);
		}
		return text;
	}

	private static int cursorOffset(WrappingTextArea ta, Font font, String text) {
		int pos = text.length();
		if (ta instanceof TextField) {
			pos = Math.min(pos, Math.max(0, ((TextField) ta).getCursorPosition()));
		}
		return font.stringWidth(text.substring(0, pos));
	}

	/**
	 * Text area size: columns by rows (rows grow with the text when it wraps). A one-row area asks
	 * for its text's width, the columns being the least; the layout gives it at most the width it
	 * has, and the text wraps there.
	 */
	public Size getScrollAreaSize(WrappingTextArea ta, boolean pref) {
		Style s = ta.getStyle();
		Font font = s.getFont();
		int w = font.charWidth(WrappingTextArea.getAverageChar()) * ta.getColumns();
		if (ta.getRows() == 1) {
			w = Math.max(w, font.stringWidth(ta.getText()));
		}
		int rows = pref ? ta.getEffectiveRows() : ta.getRows();
		int h = rows * (font.getHeight() + ta.getLinePadding());
		return new Size(w + s.getPaddingOriented(false, 1) + s.getPaddingOriented(false, 3),
				h + s.getPaddingOriented(false, 0) + s.getPaddingOriented(false, 2));
	}

	/** Text field size: columns wide, one line high. */
	public Size getScrollAreaSize(WrappingTextArea ta) {
		Style s = ta.getStyle();
		Font font = s.getFont();
		int w = font.charWidth(WrappingTextArea.getAverageChar()) * ta.getColumns();
		return new Size(w + s.getPaddingOriented(false, 1) + s.getPaddingOriented(false, 3),
				font.getHeight() + s.getPaddingOriented(false, 0) + s.getPaddingOriented(false, 2));
	}

	// ------------------------------------------------------------------ list

	/**
	 * List size: the widest row and the rows' total height, measured with the list's renderer;
	 * an empty list is as high as its empty row.
	 */
	public Size getPanelSize(ListBox list) {
		Style s = list.getStyle();
		int w = 0;
		int h = 0;
		int count = list.size();
		for (int i = 0; i < count; i++) {
			Component row = list.createRow(list.getItemAt(i), i, false);
			Size p = row.getPreferredDimension();
			w = Math.max(w, p.getWidth());
			h += p.getHeight();
		}
		if (count == 0) {
			Component row = list.createEmptyRow();
			if (row != null) {
				h = row.getPreferredDimension().getHeight();
			}
		}
		return new Size(w + s.getPaddingOriented(false, 1) + s.getPaddingOriented(false, 3),
				h + s.getPaddingOriented(false, 0) + s.getPaddingOriented(false, 2));
	}
}
