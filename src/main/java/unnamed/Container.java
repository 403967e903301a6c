package unnamed;

import java.util.Vector;

/**
 * A component holding child components, placed by a Layout. Children are painted in the order
 * they were added, and focus moves through them in that order.
 */
public class Container extends Component {

	/** Running replace-with-transition watchers (see ConnectionWatcher). */
	private static Vector registry;

	private final Vector components = new Vector();
	private Layout layout;
	private boolean cyclicFocus = true;

	public Container() {
		this(new AlignedFlowLayout());
	}

	public Container(Layout layout) {
		this.layout = layout;
		setName("Container");
		setFocusable(false);
	}

	static Vector getRegistry(Object owner) {
		return registry;
	}

	static void setRegistry(Object owner, Vector v) {
		registry = v;
	}

	// ------------------------------------------------------------------ layout

	public Layout getLayoutManager() {
		return layout;
	}

	public void setLayout(Layout layout) {
		this.layout = layout;
		invalidateLayout();
	}

	/** A row wider than its place scrolls sideways. */
	public void setFillWidth(boolean fill) { setScrollableX(fill); }

	/** A one-pixel line border in the foreground colour, or none. */
	public void setBordered(boolean bordered) { getStyle().setBorder(bordered ? 1 : 0); }

	/** The style name (theme id), under the title setter's name. */
	public void setTitle(String name) { setName(name); }

	public void setTitleVisible(boolean visible) { setVisible(visible); }

	/** The preferred size is the one the layout computes from the children. */
	protected Size measurePreferredSize() {
		if (layout == null) {
			return super.measurePreferredSize();
		}
		return layout.preferredLayoutSize(this);
	}

	/** Places the children with the layout, then lays out the child containers. */
	public void layoutContainer() {
		// holds the child list: worker threads may add or remove children while the event thread lays out
		synchronized (components) {
			if (layout != null) {
				layout.layoutContainer(this);
			}
			int count = components.size();
			for (int i = 0; i < count; i++) {
				Component c = (Component) components.elementAt(i);
				if (c instanceof Container) {
					((Container) c).layoutContainer();
				}
			}
		}
		if (isScrollable()) {
			updateScrollState();
		}
	}

	public void layoutChildren() { layoutContainer(); }

	/** Recomputes sizes and lays out again, then repaints. */
	public void revalidate() {
		invalidateLayout();
		Screen f = getParentForm();
		if (f != null && f != this) {
			f.revalidate();
		} else {
			layoutContainer();
			repaint();
		}
	}

	public void refreshLayout() { revalidate(); }

	/** Lays out again before the next paint, keeping the scrolling (revalidate scrolls to the focus). */
	public void refresh() {
		invalidateLayout();
		Screen f = getParentForm();
		if (f != null) {
			f.layoutLater();
		} else {
			layoutContainer();
		}
	}

	public void updateLayout() { revalidate(); }

	void relayout() {
		revalidate();
	}

	public void reset() { resetScrollState(); }

	/** The width the layout may use: the preferred width when scrolling sideways. */
	public int getLayoutWidth() {
		if (isScrollableX()) {
			return Math.max(getWidth(), getPreferredWidth());
		}
		return getWidth() <= 0 ? getPreferredWidth() : getWidth();
	}

	public int getLayoutHeight() {
		if (isScrollableY()) {
			return Math.max(getHeight(), getPreferredHeight());
		}
		return getHeight() <= 0 ? getPreferredHeight() : getHeight();
	}

	/** The width kept free for the vertical scroll bar. */
	public int getSideGap() {
		if (isScrollableY() && getHeight() > 0 && getPreferredHeight() > getHeight()) {
			return UIManager.getInstance().getLookAndFeel().getVerticalSize();
		}
		return 0;
	}

	/** The height kept free for the horizontal scroll bar. */
	public int getBottomGap() {
		if (isScrollableX() && getWidth() > 0 && getPreferredWidth() > getWidth()) {
			return UIManager.getInstance().getLookAndFeel().getHorizontalSize();
		}
		return 0;
	}

	public int getMaxHeight() { return getLayoutHeight(); }

	protected Size getScrollDimension() {
		return new Size(getLayoutWidth(), getLayoutHeight());
	}

	// ------------------------------------------------------------------ adding

	/** Adds at the given index; the layout gets the constraint (null for none). */
	void insertComponentImpl(int index, Object constraint, Component cmp) {
		if (cmp.getParent() != null) {
			throw new IllegalArgumentException("Component is already contained in Container: " + cmp.getParent());
		}
		if (layout != null) {
			layout.addLayoutComponent(constraint, cmp, this);
		}
		cmp.setParent(this);
		components.insertElementAt(cmp, index);
		invalidateLayout();
		Screen f = getParentForm();
		if (f != null && f.isShown()) {
			f.initComponents(cmp);
			f.layoutLater();
		}
	}

	public void addComponent(Component cmp) {
		insertComponentImpl(components.size(), null, cmp);
	}

	public void addComponent(Object constraint, Component cmp) {
		insertComponentImpl(components.size(), constraint, cmp);
	}

	public void addComponent(int index, Component cmp) {
		insertComponentImpl(index, null, cmp);
	}

	public void add(Component cmp) { addComponent(cmp); }

	public void add(Object constraint, Component cmp) { addComponent(constraint, cmp); }

	public void addItem(Component cmp) { addComponent(cmp); }

	public void append(Component cmp) { addComponent(cmp); }

	public void addChild(Component cmp) { addComponent(cmp); }

	public void addChild(Object constraint, Component cmp) { addComponent(constraint, cmp); }

	public void addRegion(Object constraint, Component cmp) { addComponent(constraint, cmp); }

	public void addToRegion(Object constraint, Component cmp) { addComponent(constraint, cmp); }

	public void place(Object constraint, Component cmp) { addComponent(constraint, cmp); }

	public void addWithConstraint(Object constraint, Component cmp) { addComponent(constraint, cmp); }

	public void addLayoutComponent(Object constraint, Component cmp) { addComponent(constraint, cmp); }

	public void insertComponent(int index, Component cmp) { addComponent(index, cmp); }

	// ------------------------------------------------------------------ removing

	void removeComponentImpl(Component cmp) {
		if (components.removeElement(cmp)) {
			if (layout != null) {
				layout.removeLayoutComponent(cmp);
			}
			Screen f = getParentForm();
			if (f != null) {
				f.componentRemoved(cmp);
				if (f.isShown()) {
					cmp.unregisterListener();
					f.layoutLater();
				}
			}
			cmp.setParent(null);
			invalidateLayout();
		}
	}

	public void removeComponent(Component cmp) {
		removeComponentImpl(cmp);
	}

	public void remove(Component cmp) { removeComponent(cmp); }

	public void removeChild(Component cmp) { removeComponent(cmp); }

	public void removeFromScreen(Component cmp) { removeComponent(cmp); }

	public void attach(Component cmp) { removeComponent(cmp); }

	public void removeAll() {
		while (getComponentCount() > 0) {
			removeComponent(getComponentAt(0));
		}
	}

	public void removeAllComponents() { removeAll(); }

	public void clear() { removeAll(); }

	public void clearItems() { removeAll(); }

	/**
	 * Puts next in the place of current, with the same layout constraint. A focused current
	 * passes the focus on when next can take it.
	 */
	public void replace(Component current, Component next) {
		int index = components.indexOf(current);
		if (index < 0) {
			return;
		}
		Object constraint = layout != null ? layout.getLayoutConstraint(current) : null;
		Screen f = getParentForm();
		boolean hadFocus = current.hasFocus();
		removeComponentImpl(current);
		insertComponentImpl(index, constraint, next);
		if (hadFocus && f != null && next.isFocusable()) {
			f.setFocused(next);
		}
	}

	public void replaceComponent(Component current, Component next) { replace(current, next); }

	// ------------------------------------------------------------------ access

	/** The container's own children (a screen's getComponentCount counts its content pane). */
	int getChildCount() {
		return components.size();
	}

	Component getChildAt(int index) {
		return (Component) components.elementAt(index);
	}

	public int getComponentCount() {
		return components.size();
	}

	public int getItemCount() { return getComponentCount(); }

	public Component getComponentAt(int index) {
		return (Component) components.elementAt(index);
	}

	public Component getComponent(int index) { return getComponentAt(index); }

	public Component getItem(int index) { return getComponentAt(index); }

	public Component getItemAt(int index) { return getComponentAt(index); }

	public int getComponentIndex(Component cmp) {
		return components.indexOf(cmp);
	}

	public int indexOf(Component cmp) { return getComponentIndex(cmp); }

	/** True when cmp is this container, a child or a descendant. */
	public boolean contains(Component cmp) {
		while (cmp != null) {
			if (cmp == this) {
				return true;
			}
			cmp = cmp.getParent();
		}
		return false;
	}

	public boolean hasComponent(Component cmp) { return contains(cmp); }

	public boolean containsChild(Component cmp) { return contains(cmp); }

	public boolean containsComponent(Component cmp) { return contains(cmp); }

	public boolean isOnScreen(Component cmp) { return contains(cmp); }

	/** The deepest visible component at the screen point, or null. */
	public Component getComponentAt(int px, int py) {
		for (int i = components.size() - 1; i >= 0; i--) {
			Component c = (Component) components.elementAt(i);
			if (c.isVisible() && c.contains(px, py)) {
				if (c instanceof Container) {
					Component inner = ((Container) c).getComponentAt(px, py);
					return inner != null ? inner : c;
				}
				return c;
			}
		}
		return null;
	}

	// ------------------------------------------------------------------ focus

	public boolean isCyclicFocus() {
		return cyclicFocus;
	}

	public void setCyclicFocus(boolean cyclicFocus) {
		this.cyclicFocus = cyclicFocus;
	}

	/** Adds the focusable visible components below this container, in tree order. */
	void collectFocusables(Vector out) {
		synchronized (components) {
			int count = components.size();
			for (int i = 0; i < count; i++) {
				Component c = (Component) components.elementAt(i);
				if (!c.isVisible()) {
					continue;
				}
				if (c.isFocusable()) {
					out.addElement(c);
				}
				if (c instanceof Container) {
					((Container) c).collectFocusables(out);
				}
			}
		}
	}

	/** The first focusable component below this container, or null. */
	public Component findFirstFocusable() {
		Vector v = new Vector();
		collectFocusables(v);
		return v.size() > 0 ? (Component) v.elementAt(0) : null;
	}

	// ------------------------------------------------------------------ painting

	/** Paints the children, translated to this container's position. */
	public void paint(GraphicsCanvas g) {
		int tx = getX();
		int ty = getY();
		g.translate(tx, ty);
		// a copy: worker threads may add or remove children while the event thread paints
		Object[] children;
		synchronized (components) {
			children = new Object[components.size()];
			components.copyInto(children);
		}
		for (int i = 0; i < children.length; i++) {
			((Component) children[i]).paintComponent(g);
		}
		g.translate(-tx, -ty);
	}

	/** Paints the vertical scroll bar when the content is taller than the container. */
	public void paintBorder(GraphicsCanvas g) {
		super.paintBorder(g);
		if (isScrollableY() && getHeight() > 0) {
			int total = getLayoutHeight();
			if (total > getHeight()) {
				UIManager.getInstance().getLookAndFeel().paintScrollBar(g, this,
						(float) getScrollY() / (float) total, (float) getHeight() / (float) total);
			}
		}
	}
}
