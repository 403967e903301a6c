package unnamed;

/**
 * A component showing a text and/or an icon, painted by the look-and-feel. Alignment values are
 * those of Component placement: 1 left, 3 right, 4 centre (0 top and 2 bottom vertically).
 */
public class Label extends Component {

	public static final int CENTER = 4;
	public static final int TOP = 0;
	public static final int LEFT = 1;
	public static final int BOTTOM = 2;
	public static final int RIGHT = 3;

	private String text = "";
	private Image icon;
	private int alignment = LEFT;
	private int verticalAlignment = CENTER;
	private int textPosition = RIGHT;
	private int gap = 2;
	private int indent;

	private boolean tickerEnabled = true;
	private boolean tickerRunning;
	private long tickerDelay;
	private long tickerLastMove;
	private int shiftText;
	private Listener tickerListener;

	public Label() {
		this("");
	}

	public Label(String text) {
		setName("Label");
		setText(text);
	}

	public Label(Image icon) {
		this("");
		this.icon = icon;
	}

	public Label(String text, Image icon) {
		this(text);
		this.icon = icon;
	}

	// ------------------------------------------------------------------ text and icon

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
		shiftText = 0;
		setChanged(true);
		repaint();
	}

	public Image getIcon() {
		return icon;
	}

	public void setIcon(Image icon) {
		if (this.icon != icon) {
			this.icon = icon;
			setChanged(true);
			repaint();
		}
	}

	public void setImage(Image icon) { setIcon(icon); }

	/** Some callers give the icon under the text setter's name. */
	public void setText(Image icon) { setIcon(icon); }

	public void setName(Image icon) { setIcon(icon); }

	public void setStyle(Image icon) { setIcon(icon); }

	/** Until a layout sizes it, a label reports its preferred size (its text and icon). */
	protected boolean isSizedByContent() {
		return true;
	}

	public int getIconWidth() {
		return icon == null ? 0 : icon.getWidth();
	}

	// ------------------------------------------------------------------ placement

	public int getAlignment() {
		return alignment;
	}

	public void setAlignment(int align) {
		this.alignment = align;
		repaint();
	}

	public void setAlign(int align) { setAlignment(align); }

	public void setAnchor(int align) { setAlignment(align); }

	public void setPriority(int align) { setAlignment(align); }

	public void setLines(int align) { setAlignment(align); }

	public int getVerticalAlignment() {
		return verticalAlignment;
	}

	public void setVerticalAlignment(int valign) {
		this.verticalAlignment = valign;
		repaint();
	}

	/** Where the text sits relative to the icon: 0 top, 1 left, 2 bottom, 3 right. */
	public int getTextPosition() {
		return textPosition;
	}

	public void setTextPosition(int textPosition) {
		this.textPosition = textPosition;
		setChanged(true);
	}

	public int getGap() {
		return gap;
	}

	public void setGap(int gap) {
		this.gap = gap;
		setChanged(true);
	}

	public int getIndent() {
		return indent;
	}

	/** Width inside the padding. */
	int getInnerWidth() {
		Style s = getStyle();
		return getWidth() - s.getPaddingOriented(isRightToLeft(), 1) - s.getPaddingOriented(isRightToLeft(), 3);
	}

	public int getContentWidth() { return getInnerWidth(); }

	/** Sum of the left and right padding (used by subclasses that size themselves). */
	public int getHorizontalPadding() {
		Style s = getStyle();
		return s.getPaddingOriented(false, 1) + s.getPaddingOriented(false, 3);
	}

	// ------------------------------------------------------------------ styles under other names

	public Style getTextStyle() { return getStyle(); }

	public Style getSecondaryStyle() { return getSelectedStyle(); }

	// ------------------------------------------------------------------ ticker

	public void setTickerEnabled(boolean tickerEnabled) {
		this.tickerEnabled = tickerEnabled;
	}

	/** Starts scrolling a text that does not fit, moving one pixel every delay milliseconds. */
	public void startTicker(long delay, boolean rightToLeft) {
		if (!tickerEnabled) {
			return;
		}
		tickerDelay = delay;
		tickerLastMove = System.currentTimeMillis();
		tickerRunning = true;
		Screen f = getParentForm();
		if (f != null) {
			if (tickerListener == null) {
				// the screen polls the ticker; animate repaints the label when the text moved
				tickerListener = new Listener() {
					public boolean isValid() {
						return animate();
					}

					public void handle(GraphicsCanvas g) {
					}
				};
			}
			f.registerAnimated(tickerListener);
		}
	}

	public void setMultiline(boolean enabled) { setTickerEnabled(enabled); }

	/** Moves the ticker on when its delay has passed; returns true when a repaint is needed. */
	public boolean animate(long now, boolean force) {
		if (!tickerRunning) {
			return false;
		}
		if (force || now - tickerLastMove >= tickerDelay) {
			tickerLastMove = now;
			Font f = getStyle().getFont();
			int textW = f.stringWidth(text);
			shiftText--;
			if (textW + shiftText < 0) {
				shiftText = getInnerWidth();
			}
			repaint();
			return true;
		}
		return false;
	}

	public boolean animate() {
		return animate(System.currentTimeMillis(), false);
	}

	/** The ticker's current horizontal shift of the text. */
	public int getShiftText() {
		return shiftText;
	}

	// ------------------------------------------------------------------ size given as a Size

	/** Some callers give the preferred size under the border setter's name. */
	public void setBorder(Size size) { setPreferredSize(size); }

	// ------------------------------------------------------------------ painting and size

	public void paint(GraphicsCanvas g) {
		UIManager.getInstance().getLookAndFeel().paintArrow(g, this);
	}

	protected Size measurePreferredSize() {
		return UIManager.getInstance().getLookAndFeel().getArrowSize(this);
	}
}
