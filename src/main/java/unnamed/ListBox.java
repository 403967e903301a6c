package unnamed;

import java.util.Vector;

/**
 * A vertical list of items drawn one row each by a renderer (an ItemFactory or a PageSource;
 * without one, a label showing the item's text). UP and DOWN move the selection and scroll it
 * into view, FIRE (or a pointer release on a row) fires the action listeners.
 */
public class ListBox extends Component {

	/** The list's items; a Vector with the names the callers use. */
	public static class Items extends Vector {

		public Object getItemAt(int index) { return elementAt(index); }

		public int getSize() { return size(); }

		public void removeAt(int index) { removeElementAt(index); }

		public void removeItemAt(int index) { removeElementAt(index); }

		public void addItem(Object item) { addElement(item); }
	}

	private Items model = new Items();
	private int selectedIndex;
	private Object renderer;
	private Label defaultRow;
	private boolean wrapAround;
	private EventDispatcher actionListeners;
	private EventDispatcher selectionListeners;
	private boolean lastKeyConsumed;

	public ListBox() {
		setName("List");
		setFocusable(true);
		setScrollableY(true);
	}

	public ListBox(Vector items) {
		this();
		if (items != null) {
			for (int i = 0; i < items.size(); i++) {
				model.addElement(items.elementAt(i));
			}
		}
	}

	public ListBox(Object[] items) {
		this();
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				model.addElement(items[i]);
			}
		}
	}

	// ------------------------------------------------------------------ model

	public Items getModel() {
		return model;
	}

	public Vector getItems() {
		return model;
	}

	public int size() {
		return model.size();
	}

	public int getItemCount() { return size(); }

	public Object getItemAt(int index) {
		return model.elementAt(index);
	}

	public void addItem(Object item) {
		model.addElement(item);
		setChanged(true);
		repaint();
	}

	public void add(Object item) { addItem(item); }

	public void append(Object item) { addItem(item); }

	public void addEntry(Object item) { addItem(item); }

	public void removeAll() {
		model.removeAllElements();
		selectedIndex = 0;
		setScrollY(0);
		setChanged(true);
		repaint();
	}

	public void clear() { removeAll(); }

	/** Re-measures the rows and repaints after the items changed. */
	public void refresh() {
		if (selectedIndex >= model.size()) {
			selectedIndex = Math.max(0, model.size() - 1);
		}
		setChanged(true);
		requestRelayout();
		repaint();
	}

	public void updateLayout() { refresh(); }

	public void updateView() { refresh(); }

	public void invalidate() { refresh(); }

	// ------------------------------------------------------------------ selection

	public int getSelectedIndex() {
		return model.size() == 0 ? -1 : selectedIndex;
	}

	public void setSelectedIndex(int index) {
		if (index < 0 || index >= model.size() || index == selectedIndex) {
			return;
		}
		int old = selectedIndex;
		selectedIndex = index;
		if (selectionListeners != null) {
			selectionListeners.notifyPointer(old, index);
		}
		scrollToSelected();
		repaint();
	}

	public Object getSelectedItem() {
		int i = getSelectedIndex();
		return i < 0 ? null : model.elementAt(i);
	}

	public void setWrapAround(boolean wrap) {
		this.wrapAround = wrap;
	}

	public void setCircular(boolean wrap) { setWrapAround(wrap); }

	// ------------------------------------------------------------------ renderer

	public void setItemFactory(ItemFactory factory) {
		this.renderer = factory;
		setChanged(true);
	}

	public void setAdapter(ItemFactory factory) { setItemFactory(factory); }

	public void setPageSource(PageSource source) {
		this.renderer = source;
		setChanged(true);
	}

	public void setItemRenderer(PageSource source) { setPageSource(source); }

	/** The component that draws the item at index; a renderer marks the selected row itself. */
	public Component createRow(Object value, int index, boolean selected) {
		if (renderer instanceof ItemFactory) {
			return ((ItemFactory) renderer).createItem(this, value, index, selected);
		}
		if (renderer instanceof PageSource) {
			return ((PageSource) renderer).fetchPage(value, index, selected);
		}
		if (defaultRow == null) {
			defaultRow = new Label("");
			defaultRow.setName("ListRenderer");
		}
		defaultRow.setText(value == null ? "" : value.toString());
		defaultRow.setFocus(selected);
		return defaultRow;
	}

	/** The row drawn when the list is empty (may be null). */
	public Component createEmptyRow() {
		if (renderer instanceof ItemFactory) {
			return ((ItemFactory) renderer).createEmptyItem();
		}
		if (renderer instanceof PageSource) {
			return ((PageSource) renderer).newPage();
		}
		return null;
	}

	/** Styles of the rows (the default renderer's). */
	public Style getItemStyle() {
		createRow(null, 0, false);
		return defaultRow != null && !(renderer instanceof ItemFactory) && !(renderer instanceof PageSource)
				? defaultRow.getStyle() : getStyle();
	}

	// ------------------------------------------------------------------ listeners

	public void addActionListener(ItemEventHandler l) {
		if (actionListeners == null) {
			actionListeners = new EventDispatcher();
		}
		actionListeners.addListener(l);
	}

	public void removeActionListener(ItemEventHandler l) {
		if (actionListeners != null) {
			actionListeners.removeListener(l);
		}
	}

	public void setActionHandler(ItemEventHandler l) { addActionListener(l); }

	public void addListener(ItemEventHandler l) { addActionListener(l); }

	/** Selection listener: told (old index, new index) when the selection moves, (index, index) when it is fired. */
	public void addSelectionListener(DimensionListener l) {
		if (selectionListeners == null) {
			selectionListeners = new EventDispatcher();
		}
		selectionListeners.addListener(l);
	}

	public void setDimensionListener(DimensionListener l) { addSelectionListener(l); }

	/** Fires the action listeners for the selected item and tells the selection listeners it was chosen again. */
	public void fireActionEvent() {
		if (actionListeners != null && getSelectedIndex() >= 0) {
			actionListeners.notifyCommand(new CommandEvent(this));
		}
		if (selectionListeners != null && getSelectedIndex() >= 0) {
			selectionListeners.notifyPointer(selectedIndex, selectedIndex);
		}
	}

	// ------------------------------------------------------------------ keys and pointer

	/** True when the last key moved the selection (the screen then keeps the focus here). */
	public boolean handlesInput() {
		return lastKeyConsumed;
	}

	protected void keyAction(int keyCode) {
		int action = Display.getInstance().getGameAction(keyCode);
		int size = model.size();
		lastKeyConsumed = false;
		if (size == 0) {
			return;
		}
		if (action == javax.microedition.lcdui.Canvas.DOWN) {
			if (selectedIndex < size - 1) {
				setSelectedIndex(selectedIndex + 1);
				lastKeyConsumed = true;
			} else if (wrapAround && size > 1) {
				setSelectedIndex(0);
				lastKeyConsumed = true;
			}
		} else if (action == javax.microedition.lcdui.Canvas.UP) {
			if (selectedIndex > 0) {
				setSelectedIndex(selectedIndex - 1);
				lastKeyConsumed = true;
			} else if (wrapAround && size > 1) {
				setSelectedIndex(size - 1);
				lastKeyConsumed = true;
			}
		} else if (action == javax.microedition.lcdui.Canvas.FIRE) {
			lastKeyConsumed = true;
			fireActionEvent();
		}
	}

	/** A release on a row selects it; a release on the selected row fires it. */
	public void onPointerReleased(int x, int y) {
		super.onPointerReleased(x, y);
		int index = rowAt(y - getAbsoluteY() + getScrollY());
		if (index < 0) {
			return;
		}
		if (index == selectedIndex) {
			fireActionEvent();
		} else {
			setSelectedIndex(index);
		}
	}

	/** The index of the row at y (relative to the list's content top), or -1. */
	private int rowAt(int y) {
		Style s = getStyle();
		int top = s.getPaddingOriented(false, 0);
		int size = model.size();
		for (int i = 0; i < size; i++) {
			int h = rowHeight(i);
			if (y >= top && y < top + h) {
				return i;
			}
			top += h;
		}
		return -1;
	}

	// ------------------------------------------------------------------ scrolling

	private int rowHeight(int index) {
		return createRow(model.elementAt(index), index, index == selectedIndex).getPreferredDimension().getHeight();
	}

	/** The visible height inside the padding. */
	public int getVisibleHeight() {
		Style s = getStyle();
		return getHeight() - s.getPaddingOriented(false, 0) - s.getPaddingOriented(false, 2);
	}

	/** The size of all the rows (the scrolled content). */
	public Size getContentBounds() {
		return getScrollDimension();
	}

	// the scroll position under the names the callers compare with the content height
	public int getScrollThreshold() { return getScrollY(); }

	public int getItemHeight() { return getScrollY(); }

	public int getThreshold() { return getScrollY(); }

	/** The scroll state: the height of the scrolled content (see Scroller). */
	public Scroller getScroller() { return new Scroller(getScrollDimension().getHeight()); }

	public Scroller getScrollState() { return getScroller(); }

	public Scroller getViewport() { return getScroller(); }

	/** Scrolls so that the selected row is fully visible. */
	public void scrollToSelected() {
		if (getHeight() <= 0 || model.size() == 0) {
			return;
		}
		int top = 0;
		for (int i = 0; i < selectedIndex; i++) {
			top += rowHeight(i);
		}
		int h = rowHeight(selectedIndex);
		int visible = getVisibleHeight();
		int scroll = getScrollY();
		if (top < scroll) {
			setScrollY(top);
		} else if (top + h > scroll + visible) {
			setScrollY(top + h - visible);
		}
		// a list taller than its place on the screen is scrolled by its parent
		if (getParent() != null) {
			int rowY = getStyle().getPaddingOriented(false, 0) + top - getScrollY();
			getParent().ensureVisible(new Bounds(0, rowY, getWidth(), h), this);
		}
	}

	protected Size getScrollDimension() {
		return getPreferredDimension();
	}

	// ------------------------------------------------------------------ painting and size

	/** Paints the rows that fall inside the visible part; the canvas is already scrolled. */
	public void paint(GraphicsCanvas g) {
		Style s = getStyle();
		boolean rtl = isRightToLeft();
		int x = getX() + s.getPaddingOriented(rtl, 1);
		int y = getY() + s.getPaddingOriented(false, 0);
		int w = getWidth() - s.getPaddingOriented(rtl, 1) - s.getPaddingOriented(rtl, 3);
		int size = model.size();
		if (size == 0) {
			Component empty = createEmptyRow();
			if (empty != null) {
				empty.setX(x);
				empty.setY(y);
				empty.setWidth(w);
				empty.setHeight(empty.getPreferredDimension().getHeight());
				empty.paintComponent(g);
			}
			return;
		}
		int clipTop = g.getClipY();
		int clipBottom = clipTop + g.getClipHeight();
		boolean focused = hasFocus() || !isFocusable();
		for (int i = 0; i < size; i++) {
			boolean selected = i == selectedIndex;
			Component row = createRow(model.elementAt(i), i, selected && focused);
			int h = row.getPreferredDimension().getHeight();
			if (y + h > clipTop && y < clipBottom) {
				row.setX(x);
				row.setY(y);
				row.setWidth(w);
				row.setHeight(h);
				// a row stands for an item of the list, so it is painted whatever visibility the
				// renderer left on it (StatusForm marks its selected row with setVisible)
				row.setVisible(true);
				if (row instanceof Container) {
					// a renderer that is a container places its parts in the row's bounds
					((Container) row).layoutContainer();
				}
				row.paintComponent(g);
			}
			y += h;
			if (y >= clipBottom) {
				break;
			}
		}
	}

	protected Size measurePreferredSize() {
		return UIManager.getInstance().getLookAndFeel().getPanelSize(this);
	}
}
