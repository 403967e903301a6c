package unnamed;

/**
 * Base of every widget: bounds relative to the parent, styles, focus, visibility, painting
 * through the style, key and pointer hooks, scrolling and the preferred size.
 * <p>
 * The preferred size comes from a chain of hooks (getPreferredSize, calcPreferredSize,
 * createSize, ... each delegating to the next) ending in measurePreferredSize; a toolkit widget
 * overrides measurePreferredSize so that app subclasses overriding any hook of the chain still
 * win. Keys likewise run down the chain keyPressed, handleKey, onKeyPressed, ... to keyAction.
 * Styles come from UIManager by the component's name (its style id, see setName).
 */
public class Component {

	/** Bumped whenever a layout is invalidated; cached preferred sizes older than it are stale. */
	private static int layoutGeneration;

	private int x, y, width, height;
	private Container parent;
	private String name;

	private Style style;
	private Style selectedStyle;
	private Style pressedStyle;

	private boolean focusable;
	private boolean focused;
	private boolean focusPainted = true;
	private boolean visible = true;
	private boolean enabled = true;
	private boolean selectable = true;
	private boolean pressed;
	private boolean rtl;
	private boolean fixedSize;
	private boolean initialized;

	private boolean scrollableX;
	private boolean scrollableY;
	private int scrollX, scrollY;
	private boolean smoothScrolling = true;

	private Size preferredSize;
	private Size cachedPreferredSize;
	private int cachedGeneration = -1;

	private String label;
	private int selectionStart, selectionEnd;

	public Component() {
	}

	// ------------------------------------------------------------------ geometry

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	/** Until a layout sizes it, a component sized by its content alone reports its preferred size. */
	public int getWidth() {
		return width == 0 && height == 0 && isSizedByContent() ? getPreferredWidth() : width;
	}

	public int getHeight() {
		return width == 0 && height == 0 && isSizedByContent() ? getPreferredHeight() : height;
	}

	/** True where the preferred size does not wait on the width the layout gives (labels, one-line fields). */
	protected boolean isSizedByContent() {
		return false;
	}

	public void setX(int x) {
		this.x = x;
	}

	public void setY(int y) {
		this.y = y;
	}

	public void setWidth(int width) {
		if (this.width != width) {
			this.width = width;
			onWidthChanged(width);
		}
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public void setSize(Size size) {
		setWidth(size.getWidth());
		setHeight(size.getHeight());
	}

	/** The bounds relative to the parent. */
	public Bounds getBounds() {
		return new Bounds(x, y, width, height);
	}

	/** The x position on the screen, parents and their scrolling included. */
	public int getAbsoluteX() {
		int ax = x;
		if (parent != null) {
			ax += parent.getAbsoluteX() - parent.getScrollX();
		}
		return ax;
	}

	public int getAbsoluteY() {
		int ay = y;
		if (parent != null) {
			ay += parent.getAbsoluteY() - parent.getScrollY();
		}
		return ay;
	}

	/** True when the screen point lies inside this component. */
	public boolean contains(int px, int py) {
		int ax = getAbsoluteX();
		int ay = getAbsoluteY();
		return px >= ax && py >= ay && px < ax + width && py < ay + height;
	}

	/** Called by setWidth when the width changes. */
	public void onWidthChanged(int width) {
	}

	/** Called when the available size changes (screen rotation or resize). */
	public void onSizeChanged(int w, int h) {
	}

	// ------------------------------------------------------------------ preferred size

	/**
	 * Size hook; the subclasses override one of the names below (they are one chain, each
	 * delegating to the next, ending in measurePreferredSize).
	 */
	protected Size getPreferredSize() {
		return calcPreferredSize();
	}

	protected Size calcPreferredSize() {
		return createSize();
	}

	protected Size createSize() {
		return createView();
	}

	protected Size createView() {
		return createLayout();
	}

	protected Size createLayout() {
		return createLayoutSize();
	}

	protected Size createLayoutSize() {
		return createDefaultSize();
	}

	protected Size createDefaultSize() {
		return buildResult();
	}

	protected Size buildResult() {
		return computeBounds();
	}

	protected Size computeBounds() {
		return createPeerFocusable();
	}

	protected Size createPeerFocusable() {
		return measurePreferredSize();
	}

	/** The last link of the size hook chain: the padding of the style. */
	protected Size measurePreferredSize() {
		Style s = getStyle();
		return new Size(s.getPaddingOriented(false, 1) + s.getPaddingOriented(false, 3),
				s.getPaddingOriented(false, 0) + s.getPaddingOriented(false, 2));
	}

	/** The preferred size, as set or as computed by the size hook (cached until invalidated). */
	public Size getPreferredDimension() {
		if (preferredSize != null) {
			return preferredSize;
		}
		if (cachedPreferredSize == null || cachedGeneration != layoutGeneration) {
			Size s = getPreferredSize();
			cachedPreferredSize = s != null ? s : new Size();
			cachedGeneration = layoutGeneration;
		}
		return cachedPreferredSize;
	}

	public void setPreferredSize(Size size) {
		this.preferredSize = size;
		invalidateLayout();
	}

	public int getPreferredWidth() {
		return getPreferredDimension().getWidth();
	}

	public int getPreferredHeight() {
		return getPreferredDimension().getHeight();
	}

	public int getPreferredW() { return getPreferredWidth(); }

	public int getPreferredH() { return getPreferredHeight(); }

	public int getPrefWidth() { return getPreferredWidth(); }

	public int getPrefHeight() { return getPreferredHeight(); }

	/** Marks every cached preferred size stale. */
	static void invalidateLayout() {
		layoutGeneration++;
	}

	/** Marks the preferred size stale after a change of content. */
	public void setChanged(boolean changed) {
		if (changed) {
			invalidateLayout();
		}
	}

	public boolean isFixedSize() {
		return fixedSize;
	}

	public boolean isFixed() { return isFixedSize(); }

	/** Lays out again the screen that holds this component. */
	void relayout() {
		invalidateLayout();
		Screen f = getParentForm();
		if (f != null) {
			f.revalidate();
		}
	}

	public void refreshLayout() { relayout(); }

	public void requestRelayout() {
		relayout();
	}

	// ------------------------------------------------------------------ parent and name

	public Container getParent() {
		return parent;
	}

	public void setParent(Container parent) {
		this.parent = parent;
	}

	/** The screen this component is on, or null. */
	public Screen getParentForm() {
		Component c = this;
		while (c != null) {
			if (c instanceof Screen) {
				return (Screen) c;
			}
			c = c.parent;
		}
		return null;
	}

	public Screen getComponentForm() { return getParentForm(); }

	public String getName() {
		return name;
	}

	/** The name is also the style id the theme styles this component by. */
	public void setName(String name) {
		this.name = name;
		style = null;
		selectedStyle = null;
		pressedStyle = null;
	}

	public void setStyleName(String name) { setName(name); }

	public void setUIID(String name) { setName(name); }

	public void setType(String name) { setName(name); }

	public void setLabel(String label) {
		this.label = label;
	}

	// ------------------------------------------------------------------ styles

	public Style getStyle() {
		if (style == null) {
			style = UIManager.getInstance().getComponentStyle(name);
		}
		return style;
	}

	public Style getSelectedStyle() {
		if (selectedStyle == null) {
			selectedStyle = UIManager.getInstance().getComponentSelectedStyle(name);
		}
		return selectedStyle;
	}

	public Style getPressedStyle() {
		if (pressedStyle == null) {
			pressedStyle = new Style(getSelectedStyle());
		}
		return pressedStyle;
	}

	public Style getUnselectedStyle() { return getStyle(); }

	public void setStyle(Style style) {
		this.style = style;
	}

	public void setItemLayout(Style style) { setStyle(style); }

	public Style getNormalStyle() { return getStyle(); }

	public Style getLayout() { return getStyle(); }

	public Style getMargins() { return getStyle(); }

	public Style getPadding() { return getStyle(); }

	public Style getConstraint() { return getSelectedStyle(); }

	public Style getItemStyle() { return getStyle(); }

	public Style getFocusedStyle() { return getSelectedStyle(); }

	public Style getBackground() { return getStyle(); }

	public Style getColors() { return getStyle(); }

	/** An opaque component fills its background; a transparent one lets its parent show. */
	public void setOpaque(boolean opaque) {
		getStyle().setTransparency(opaque ? 0xFF : 0);
	}

	public void setBackgroundEnabled(boolean opaque) { setOpaque(opaque); }

	public Style getFocusStyle() { return getSelectedStyle(); }

	public Style getSecondaryStyle() { return getSelectedStyle(); }

	public Style getTextStyle() { return getStyle(); }

	/** The style that applies now: pressed, selected when focused, else the normal one. */
	public Style getCurrentStyle() {
		if (pressed) {
			return getPressedStyle();
		}
		if (focused && focusPainted) {
			return getSelectedStyle();
		}
		return getStyle();
	}

	// ------------------------------------------------------------------ state

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/** Disabling also clears focusable; a disabled component set focusable again takes the focus. */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		focusable = focusable && enabled;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public boolean isRightToLeft() {
		return rtl;
	}

	public boolean isRtl() { return isRightToLeft(); }

	public boolean isPressed() {
		return pressed;
	}

	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}

	public void setSelectionStart(int selectionStart) {
		this.selectionStart = selectionStart;
	}

	public void setSelectionEnd(int selectionEnd) {
		this.selectionEnd = selectionEnd;
	}

	/** Whether the platform edits text on several lines. */
	public boolean supportsMultiLine() {
		return true;
	}

	/** Called when the component leaves a shown screen. */
	protected void unregisterListener() {
	}

	/** Called once, when the component is first placed on a shown screen. */
	protected void initComponent() {
	}

	void initComponentImpl() {
		if (!initialized) {
			initialized = true;
			initComponent();
		}
	}

	// ------------------------------------------------------------------ focus

	public boolean isFocusable() {
		return focusable && visible;
	}

	public void setFocusable(boolean focusable) {
		this.focusable = focusable;
	}

	public void setFocusEnabled(boolean focusable) { setFocusable(focusable); }

	public void setHighlightable(boolean focusable) { setFocusable(focusable); }

	/** False on a screen that is not shown: the focus it keeps for its return is not the focus. */
	public boolean hasFocus() {
		Screen f = getParentForm();
		return focused && (f == null || f.isShown());
	}

	public boolean isFocused() { return hasFocus(); }

	public boolean isSelected() { return hasFocus(); }

	/** Set by the screen when focus moves; runs focusGained or focusLost. */
	public void setFocus(boolean focus) {
		if (this.focused != focus) {
			this.focused = focus;
			if (focus) {
				focusGained();
			} else {
				focusLost();
			}
			repaint();
		}
	}

	public void setHighlighted(boolean focus) { setFocus(focus); }

	public void setSelected(boolean focus) { setFocus(focus); }

	protected void focusGained() {
	}

	protected void focusLost() {
	}

	public void requestFocus() {
		Screen f = getParentForm();
		if (f != null) {
			f.setFocused(this);
		}
	}

	// ------------------------------------------------------------------ scrolling

	public boolean isScrollable() {
		return scrollableX || scrollableY;
	}

	public void setScrollable(boolean scrollable) {
		setScrollableY(scrollable);
	}

	public void setScrollableX(boolean scrollableX) {
		this.scrollableX = scrollableX;
	}

	public void setScrollableY(boolean scrollableY) {
		this.scrollableY = scrollableY;
	}

	public boolean isScrollableX() {
		return scrollableX;
	}

	public boolean isScrollableY() {
		return scrollableY;
	}

	public void setSmoothScrolling(boolean smoothScrolling) {
		this.smoothScrolling = smoothScrolling;
	}

	public void setScrollAnimated(boolean smoothScrolling) { setSmoothScrolling(smoothScrolling); }

	public int getScrollX() {
		return scrollX;
	}

	public int getScrollY() {
		return scrollY;
	}

	public void setScrollX(int scrollX) {
		this.scrollX = Math.max(0, Math.min(scrollX, getScrollDimension().getWidth() - width));
		repaint();
	}

	public void setScrollY(int scrollY) {
		this.scrollY = Math.max(0, Math.min(scrollY, getScrollDimension().getHeight() - height));
		repaint();
	}

	/** The size of the scrolled content; the preferred size by default. */
	protected Size getScrollDimension() {
		return getPreferredDimension();
	}

	void updateScrollState() {
		setScrollY(scrollY);
	}

	void resetScrollState() {
		scrollX = 0;
		scrollY = 0;
	}

	/**
	 * Scrolls the nearest scrollable component (this or a parent) so that the rectangle, given in
	 * the coordinates of the component cmp, becomes visible.
	 */
	public void ensureVisible(Bounds rect, Component cmp) {
		int rx = rect.getOriginX() + cmp.getAbsoluteX() - getAbsoluteX() + scrollX;
		int ry = rect.getOriginY() + cmp.getAbsoluteY() - getAbsoluteY() + scrollY;
		int rw = rect.getSize().getWidth();
		int rh = rect.getSize().getHeight();
		if (isScrollable()) {
			if (scrollableY) {
				if (ry < scrollY) {
					setScrollY(ry);
				} else if (ry + rh > scrollY + height) {
					setScrollY(ry + rh - height);
				}
			}
			if (scrollableX) {
				if (rx < scrollX) {
					setScrollX(rx);
				} else if (rx + rw > scrollX + width) {
					setScrollX(rx + rw - width);
				}
			}
		} else if (parent != null) {
			parent.ensureVisible(rect, cmp);
		}
	}

	/** Scrolls so that this component is visible. */
	public void scrollToVisible() {
		if (parent != null) {
			parent.ensureVisible(new Bounds(0, 0, width, height), this);
		}
	}

	// ------------------------------------------------------------------ painting

	public void repaint() {
		Display d = Display.getInstance();
		if (visible && d != null && getParentForm() != null) {
			d.repaint(this);
		}
	}

	public void refresh() { repaint(); }

	/**
	 * Paints this component fully: clip to the bounds, background, content, border. The canvas is
	 * translated to the parent's coordinates.
	 */
	public void paintComponent(GraphicsCanvas g) {
		if (!visible || width <= 0 || height <= 0) {
			return;
		}
		int cx = g.getClipX();
		int cy = g.getClipY();
		int cw = g.getClipWidth();
		int ch = g.getClipHeight();
		g.clipRect(x, y, width, height);
		if (g.getClipWidth() > 0 && g.getClipHeight() > 0) {
			paintBackground(g);
			if (isScrollable()) {
				g.translate(-scrollX, -scrollY);
				paint(g);
				g.translate(scrollX, scrollY);
			} else {
				paint(g);
			}
			paintBorder(g);
		}
		g.setClip(cx, cy, cw, ch);
	}

	/** Paints the content; the base draws nothing. */
	public void paint(GraphicsCanvas g) {
	}

	/** Fills the bounds with the style's background colour or image, then runs its painter. */
	public void paintBackground(GraphicsCanvas g) {
		fillBackground(g);
		Callback painter = getCurrentStyle().getLayout();
		if (painter != null) {
			painter.paint(g, getBounds());
		}
	}

	private void fillBackground(GraphicsCanvas g) {
		Style s = getCurrentStyle();
		ColorUtil border = s.getBorder();
		if (border != null && border.isBackgroundPainter()) {
			border.paintBorderBackground(g, this);
			return;
		}
		Image bg = s.getBgImage();
		if (bg != null) {
			g.drawComponent(bg, x, y);
			return;
		}
		int alpha = s.getTransparency() & 0xFF;
		if (alpha == 0) {
			return;
		}
		g.setColor(s.getBgColor());
		if (alpha != 0xFF) {
			g.setAlpha(alpha);
			g.fillRect(x, y, width, height);
			g.setAlpha(0xFF);
		} else {
			g.fillRect(x, y, width, height);
		}
	}

	/** Paints the style's border over the bounds. */
	public void paintBorder(GraphicsCanvas g) {
		ColorUtil border = getCurrentStyle().getBorder();
		if (border != null && !border.isBackgroundPainter()) {
			border.paint(g, this);
		}
	}

	// ------------------------------------------------------------------ keys and pointer

	/**
	 * Key hook. The subclasses override one of the names below; they are one chain, each
	 * delegating to the next.
	 */
	public void keyPressed(int keyCode) {
		handleKey(keyCode);
	}

	public void handleKey(int keyCode) {
		onKeyPressed(keyCode);
	}

	public void onKeyPressed(int keyCode) {
		onKey(keyCode);
	}

	public void onKey(int keyCode) {
		onKeyEvent(keyCode);
	}

	public void onKeyEvent(int keyCode) {
		processKey(keyCode);
	}

	public void processKey(int keyCode) {
		handleKeyPressed(keyCode);
	}

	public void handleKeyPressed(int keyCode) {
		handleKeyEvent(keyCode);
	}

	public void handleKeyEvent(int keyCode) {
		handleKeyAction(keyCode);
	}

	public void handleKeyAction(int keyCode) {
		keyAction(keyCode);
	}

	/** The last link of the key chain; the base does nothing. */
	protected void keyAction(int keyCode) {
	}

	public void keyReleased(int keyCode) {
		handleKeyRelease(keyCode);
	}

	public void handleKeyRelease(int keyCode) {
	}

	/** Pointer hooks; coordinates are screen coordinates. */
	public void pointerPressed(int x, int y) {
		setPressed(true);
		repaint();
	}

	public void pointerReleased(int x, int y) {
		onPointerReleased(x, y);
	}

	public void onPointerReleased(int x, int y) {
		if (pressed) {
			setPressed(false);
			repaint();
		}
	}

	public void pointerDragged(int x, int y) {
		if (isScrollable()) {
			repaint();
		}
	}

	/** Hooks run when the screen holding this component is shown or hidden. */
	protected void onShow() {
	}

	protected void onHide() {
	}

	protected void onEnter() {
	}

	protected void onExit() {
	}

	public String toString() {
		String cls = getClass().getName();
		return cls.substring(cls.lastIndexOf('.') + 1) + "[x=" + x + " y=" + y + " width=" + width
				+ " height=" + height + " name=" + name + "]";
	}
}
