/*
 * Provides immutable border values that a Style holds and Component paints.
 * Component.fillBackground asks isBackgroundPainter: a rounded border then fills the background
 * and draws its outline through paintBorderBackground, and Component.paintBorder skips it. Every
 * other type is drawn by paint after the content. Equality compares all six fields, so two borders
 * built by different factories with the same arguments are equal.
 */
package unnamed;

/**
 * The border of a style: empty, line, rounded or etched. It paints itself through a
 * GraphicsCanvas over a component's bounds. The static factories are the names the callers use.
 */
public final class ColorUtil {

	private static final int TYPE_EMPTY = 0;
	private static final int TYPE_LINE = 1;
	private static final int TYPE_ROUNDED = 2;
	private static final int TYPE_ETCHED = 3;

	/** A colour of -1 means "use the style's foreground colour". */
	private static final int THEME_COLOR = -1;

	/**
	 * One shared instance is returned by every empty-border factory. paint falls to its default
	 * case for it and draws nothing.
	 */
	private static final ColorUtil EMPTY = new ColorUtil(TYPE_EMPTY, 0, 0, 0, 0, 0);

	/**
	 * Etched border with thickness 1: 0x020202 is stored as the first colour and 0xBBBBBB as the
	 * second. In paint the second colour is drawn first, at the top-left.
	 */
	private static ColorUtil defaultBorder = new ColorUtil(TYPE_ETCHED, 1, 0x020202, 0xBBBBBB, 0, 0);

	private final int type;
	private final int thickness;
	private final int color;
	private final int secondColor;
	private final int arcWidth;
	private final int arcHeight;

	/**
	 * thickness is read only by the line type. arcWidth and arcHeight are read only by the rounded
	 * type. secondColor is read only by the etched type.
	 */
	private ColorUtil(int type, int thickness, int color, int secondColor, int arcWidth, int arcHeight) {
		this.type = type;
		this.thickness = thickness;
		this.color = color;
		this.secondColor = secondColor;
		this.arcWidth = arcWidth;
		this.arcHeight = arcHeight;
	}

	// ------------------------------------------------------------------ factories

	public static ColorUtil createEmpty() {
		return EMPTY;
	}

	public static ColorUtil createLineBorder(int thickness, int color) {
		return new ColorUtil(TYPE_LINE, thickness, color, 0, 0, 0);
	}

	public static ColorUtil createRoundBorder(int arcWidth, int arcHeight, int color) {
		// A rounded border always has thickness 1, since it is drawn as a single round rectangle.
		return new ColorUtil(TYPE_ROUNDED, 1, color, 0, arcWidth, arcHeight);
	}

	public static ColorUtil createRoundBorder(int arcWidth, int arcHeight) {
		// The colour is left as THEME_COLOR. colorFor resolves it at paint time from the
		// component's current style, so the outline follows the normal, focused or pressed
		// foreground.
		return new ColorUtil(TYPE_ROUNDED, 1, THEME_COLOR, 0, arcWidth, arcHeight);
	}

	public static ColorUtil createEtched(int highlight, int shadow) {
		// The highlight goes into color and the shadow into secondColor, which is the order
		// paint's etched case reads them.
		return new ColorUtil(TYPE_ETCHED, 1, highlight, shadow, 0, 0);
	}

	public static ColorUtil getDefaultBorder() {
		return defaultBorder;
	}

	// names the callers use for the empty border
	public static ColorUtil emptyBorder() { return createEmpty(); }

	public static ColorUtil createEmptyBorder() { return createEmpty(); }

	public static ColorUtil none() { return createEmpty(); }

	public static ColorUtil empty() { return createEmpty(); }

	public static ColorUtil transparent() { return createEmpty(); }

	public static ColorUtil plain() { return createEmpty(); }

	public static ColorUtil getBackgroundColor() { return createEmpty(); }

	public static ColorUtil getDefaultColor() { return createEmpty(); }

	// names the callers use for the default border
	public static ColorUtil defaultBorder() { return getDefaultBorder(); }

	public static ColorUtil createFieldBorder() { return getDefaultBorder(); }

	public static ColorUtil menuBorder() { return getDefaultBorder(); }

	// names the callers use for the line border (thickness, colour)
	public static ColorUtil get(int thickness, int color) { return createLineBorder(thickness, color); }

	public static ColorUtil line(int thickness, int color) { return createLineBorder(thickness, color); }

	// names the callers use for the rounded border (arc width, arc height, colour)
	public static ColorUtil createRound(int arcWidth, int arcHeight, int color) { return createRoundBorder(arcWidth, arcHeight, color); }

	public static ColorUtil createBorder(int arcWidth, int arcHeight, int color) { return createRoundBorder(arcWidth, arcHeight, color); }

	public static ColorUtil bordered(int arcWidth, int arcHeight, int color) { return createRoundBorder(arcWidth, arcHeight, color); }

	public static ColorUtil rounded(int arcWidth, int arcHeight, int color) { return createRoundBorder(arcWidth, arcHeight, color); }

	public static ColorUtil createColor(int arcWidth, int arcHeight, int color) { return createRoundBorder(arcWidth, arcHeight, color); }

	public static ColorUtil makeColor(int arcWidth, int arcHeight, int color) { return createRoundBorder(arcWidth, arcHeight, color); }

	public static ColorUtil paddedBorder(int arcWidth, int arcHeight) { return createRoundBorder(arcWidth, arcHeight); }

	// etched border (highlight, shadow)
	public static ColorUtil blend(int highlight, int shadow) { return createEtched(highlight, shadow); }

	// ------------------------------------------------------------------ state

	public boolean isEmpty() {
		return type == TYPE_EMPTY;
	}

	/** A rounded border fills the component's background itself. */
	public boolean isBackgroundPainter() {
		return type == TYPE_ROUNDED;
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof ColorUtil)) {
			return false;
		}
		ColorUtil b = (ColorUtil) o;
		return type == b.type && thickness == b.thickness && color == b.color && secondColor == b.secondColor
				&& arcWidth == b.arcWidth && arcHeight == b.arcHeight;
	}

	public int hashCode() {
		// secondColor is left out of the hash. Equal borders still get equal hashes, but etched
		// borders that differ only in shadow collide.
		return ((type * 31 + thickness) * 31 + color) * 31 + arcWidth * 7 + arcHeight;
	}

	// ------------------------------------------------------------------ painting

	private int colorFor(Component c) {
		return color == THEME_COLOR ? c.getCurrentStyle().getFgColor() : color;
	}

	/** Fills the background of a rounded border and draws its outline. */
	public void paintBorderBackground(GraphicsCanvas g, Component c) {
		int x = c.getX();
		int y = c.getY();
		int w = c.getWidth();
		int h = c.getHeight();
		Style s = c.getCurrentStyle();
		// Only the low byte of the transparency is used. At 0 the fill is skipped and only the
		// outline is drawn. At 0xFF the fill is opaque. Any value between sets the alpha for the
		// fill, and the alpha is reset to 0xFF afterwards so the outline is drawn opaque.
		int alpha = s.getTransparency() & 0xFF;
		if (alpha != 0) {
			g.setColor(s.getBgColor());
			if (alpha != 0xFF) {
				g.setAlpha(alpha);
			}
			// w - 1 and h - 1 keep the shape inside the bounds. With a width of 40 at x = 10, the
			// shape spans columns 10 to 49.
			g.fillRoundRect(x, y, w - 1, h - 1, arcWidth, arcHeight);
			if (alpha != 0xFF) {
				g.setAlpha(0xFF);
			}
		}
		g.setColor(colorFor(c));
		g.drawRoundRect(x, y, w - 1, h - 1, arcWidth, arcHeight);
	}

	/** Paints the border over the component's bounds (in the parent's coordinates). */
	public void paint(GraphicsCanvas g, Component c) {
		int x = c.getX();
		int y = c.getY();
		int w = c.getWidth();
		int h = c.getHeight();
		// The caller's colour is saved and then restored once the switch finishes.
		int saved = g.getColor();
		switch (type) {
		case TYPE_LINE:
			g.setColor(colorFor(c));
			for (int i = 0; i < thickness; i++) {
				// Each pass draws a rectangle inset by i on every side. With thickness 2 and width
				// 40, that gives one rectangle 39 wide at x and one 37 wide at x + 1.
				g.drawRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i);
			}
			break;
		case TYPE_ROUNDED:
			g.setColor(colorFor(c));
			g.drawRoundRect(x, y, w - 1, h - 1, arcWidth, arcHeight);
			break;
		case TYPE_ETCHED:
			g.setColor(secondColor);
			// The shadow spans x to x + w - 2, and the highlight, shifted by one, spans x + 1 to x
			// + w - 1. The two overlap and together fill exactly the bounds.
			g.drawRect(x, y, w - 2, h - 2);
			g.setColor(color);
			g.drawRect(x + 1, y + 1, w - 2, h - 2);
			break;
		default:
			break;
		}
		g.setColor(saved);
	}
}
