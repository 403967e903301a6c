package unnamed;

import java.util.Vector;

/**
 * A top-level screen (the form): a title at the top, a scrollable content pane in the middle and
 * a soft-button bar at the bottom showing the commands. Components added to the screen go to the
 * content pane. Keys move the focus among the focusable components, the soft keys run the
 * commands and the command listeners receive every command run.
 */
public class Screen extends Container {

	/** Key codes of the left and right soft keys (MIDP phones and MicroEmulator). */
	public static final int SOFT_KEY_LEFT = -6;
	public static final int SOFT_KEY_RIGHT = -7;

	/** Game actions of javax.microedition.lcdui.Canvas. */
	private static final int UP = 1, LEFT = 2, RIGHT = 5, DOWN = 6, FIRE = 8;

	/** The content pane, under the names the subclasses use for it. */
	protected final Container content;
	protected final Container form;
	protected final Container contentPane;

	private final Label titleItem;
	private final Container softBar;
	private final Button[] softButtons = new Button[2];

	private boolean titleVisible = true;
	private boolean fullScreen;

	private final Vector commands = new Vector();
	private final Vector commandListeners = new Vector();
	private ItemEventHandler showListener;
	private ItemEventHandler hideListener;
	private MenuItem defaultCommand;
	private MenuItem menuCommand;

	/** The menu listing the commands that do not fit the soft buttons. */
	private boolean menuOpen;
	private int menuIndex;
	/** The first menu row shown when the menu is taller than the screen. */
	private int menuTop;

	private Component focused;
	private EventDispatcher focusListeners;
	private Component pointerTarget;
	private int dragY;

	private final Vector animations = new Vector();
	private final Vector dirtyAnimations = new Vector();

	private ScreenTransition transitionIn;
	private ScreenTransition transitionOut;

	private boolean shown;

	/** Set while shown as a popup over the previous screen (see showAt). */
	private Screen previousScreen;
	private boolean popup;
	private int popupX, popupY, popupWidth, popupHeight;
	private boolean disposed;
	/** Set when components were added or removed while shown: lay out before the next paint. */
	private boolean layoutPending;

	public Screen() {
		this("");
	}

	public Screen(String title) {
		super(new BorderLayoutManager());
		setName("Form");
		titleItem = new Label(title);
		titleItem.setName("Title");
		titleItem.setAlignment(4);
		contentPane = new Container();
		contentPane.setName("ContentPane");
		contentPane.setScrollableY(true);
		content = contentPane;
		form = contentPane;
		softBar = new Container(new GridLayoutManager(1, 2));
		softBar.setName("SoftButton");
		for (int i = 0; i < softButtons.length; i++) {
			softButtons[i] = new Button("");
			softButtons[i].setName("SoftButton");
			softButtons[i].setAlignment(i == 0 ? 1 : 3);
			softBar.insertComponentImpl(i, null, softButtons[i]);
		}
		insertComponentImpl(0, "Center", contentPane);
		Display d = Display.getInstance();
		if (d != null) {
			setWidth(d.getWidth());
			setHeight(d.getHeight());
		}
	}

	// ------------------------------------------------------------------ title

	public String getTitle() {
		return titleItem.getText();
	}

	public void setTitle(String title) {
		titleItem.setText(title);
		revalidate();
	}

	public void setMessage(String title) { setTitle(title); }

	public Label getTitleItem() {
		return titleItem;
	}

	public Style getTitleStyle() {
		return titleItem.getStyle();
	}

	public void setTitleVisible(boolean visible) {
		this.titleVisible = visible;
		revalidate();
	}

	/** Painters of the whole screen's background (the style's background painter). */
	public void setBackdrop(Callback painter) { getStyle().setBackgroundPainter(painter); }

	public void setTitleBar(Callback painter) { setBackdrop(painter); }

	public void setFullScreenMode(boolean fullScreen) {
		this.fullScreen = fullScreen;
		revalidate();
	}

	// ------------------------------------------------------------------ content pane

	public Container getContentPane() {
		return contentPane;
	}

	public Container getMessageItem() { return getContentPane(); }

	public Container getButtonBar() {
		return softBar;
	}

	public Button getSoftButton(int index) {
		return softButtons[index];
	}

	public Style getSoftButtonStyle() {
		return softBar.getStyle();
	}

	public int getContentWidth() {
		return contentPane.getWidth();
	}

	public void setContent(Component c) {
		contentPane.removeAll();
		contentPane.setLayout(new BorderLayoutManager());
		contentPane.addComponent("Center", c);
		revalidate();
	}

	public void addComponent(Component cmp) {
		contentPane.addComponent(cmp);
	}

	public void addComponent(Object constraint, Component cmp) {
		contentPane.addComponent(constraint, cmp);
	}

	public void addComponent(int index, Component cmp) {
		contentPane.addComponent(index, cmp);
	}

	public void removeComponent(Component cmp) {
		contentPane.removeComponent(cmp);
	}

	public void replace(Component current, Component next) {
		contentPane.replace(current, next);
	}

	public int getComponentCount() {
		return contentPane.getComponentCount();
	}

	public Component getComponentAt(int index) {
		return contentPane.getComponentAt(index);
	}

	public int getComponentIndex(Component cmp) {
		return contentPane.getComponentIndex(cmp);
	}

	public void setLayout(Layout layout) {
		contentPane.setLayout(layout);
	}

	public Layout getLayoutManager() {
		return contentPane.getLayoutManager();
	}

	public void setScrollable(boolean scrollable) {
		contentPane.setScrollable(scrollable);
	}

	public void setScrollableX(boolean scrollable) {
		contentPane.setScrollableX(scrollable);
	}

	public void setScrollableY(boolean scrollable) {
		contentPane.setScrollableY(scrollable);
	}

	public void setActive(boolean active) { setScrollable(active); }

	/** Scrolls the content pane to the given y offset. */
	public void scrollTo(int y) {
		contentPane.setScrollY(y);
	}

	public void setPosition(int y) { scrollTo(y); }

	public void scrollTo(Component cmp) {
		cmp.scrollToVisible();
	}

	// ------------------------------------------------------------------ layout

	/** Lays out the whole screen for the given display size. */
	void layoutContent(int width, int height) {
		if (popup) {
			setX(popupX);
			setY(popupY);
			setWidth(popupWidth);
			setHeight(popupHeight);
		} else {
			setX(0);
			setY(0);
			setWidth(width);
			setHeight(height);
		}
		layoutContainer();
	}

	public void layoutContainer() {
		boolean showTitle = titleVisible && !fullScreen && titleItem.getText() != null
				&& titleItem.getText().length() > 0;
		syncChild(titleItem, showTitle, "North");
		syncChild(softBar, commands.size() > 0, "South");
		updateSoftButtons();
		super.layoutContainer();
	}

	/** Adds or removes one of the screen's own parts (title, soft-button bar). */
	private void syncChild(Component part, boolean show, String region) {
		boolean present = part.getParent() == this;
		if (show && !present) {
			insertComponentImpl(0, region, part);
		} else if (!show && present) {
			removeComponentImpl(part);
		}
	}

	public void revalidate() {
		invalidateLayout();
		Display d = Display.getInstance();
		if (d != null && getWidth() <= 0) {
			setWidth(d.getWidth());
			setHeight(d.getHeight());
		}
		layoutContainer();
		if (focused != null && contentPane.contains(focused)) {
			focused.scrollToVisible();
		}
		repaint();
	}

	void relayout() {
		revalidate();
	}

	/** The content changed while shown: lay out again on the event thread, before painting. */
	void layoutLater() {
		layoutPending = true;
		repaint();
	}

	/** Drops the commands (the soft keys and menu), before a caller adds them again. */
	public void clearScreen() { removeAllCommands(); }

	public void refreshDisplay() { revalidate(); }

	public void lockLayout(boolean lock) {
	}

	/** Called by the display when its size changes. */
	public void sizeChanged(int width, int height) {
		layoutContent(width, height);
		repaint();
	}

	public int getScreenWidth() {
		Display d = Display.getInstance();
		return d != null ? d.getWidth() : getWidth();
	}

	public int getScreenHeight() {
		Display d = Display.getInstance();
		return d != null ? d.getHeight() : getHeight();
	}

	public int getDisplaySize() { return getScreenHeight(); }

	/** True while cmp (a loading label) is still on this screen. */
	public boolean isLoadingVisible(Component cmp) { return contains(cmp); }

	public void removeVideo(Component cmp) { removeComponent(cmp); }

	/** Lays the screen out again after its content changed. */
	public void release() { revalidate(); }

	// ------------------------------------------------------------------ commands

	/** Adds a command; the newest command comes first (on the left soft key). */
	public void addCommand(MenuItem cmd) {
		addCommand(cmd, 0);
	}

	public void addCommand(MenuItem cmd, int index) {
		if (cmd == null || commands.contains(cmd)) {
			return;
		}
		commands.insertElementAt(cmd, Math.min(index, commands.size()));
		commandsChanged();
	}

	public void addMenuItem(MenuItem cmd) { addCommand(cmd); }

	public void addItem(MenuItem cmd) { addCommand(cmd); }

	public void removeCommand(MenuItem cmd) {
		if (commands.removeElement(cmd)) {
			commandsChanged();
		}
	}

	public void removeAllCommands() {
		commands.removeAllElements();
		commandsChanged();
	}

	public int getCommandCount() {
		return commands.size();
	}

	public MenuItem getCommand(int index) {
		return (MenuItem) commands.elementAt(index);
	}

	/** The command FIRE runs when no focused component is there to take it. */
	public void setDefault(MenuItem cmd) {
		this.defaultCommand = cmd;
	}

	private void commandsChanged() {
		menuOpen = false;
		if (shown) {
			revalidate();
		}
	}

	/**
	 * Puts the commands on the soft buttons: one or two commands go straight on the left and
	 * right buttons; with more, the right button keeps the first and the left one opens a menu of
	 * the others.
	 */
	private void updateSoftButtons() {
		int count = commands.size();
		MenuItem left = null, right = null;
		if (count == 1) {
			left = getCommand(0);
		} else if (count == 2) {
			left = getCommand(0);
			right = getCommand(1);
		} else if (count > 2) {
			if (menuCommand == null) {
				menuCommand = new MenuItem("Menu");
			}
			left = menuCommand;
			right = getCommand(0);
		}
		softButtons[0].setText(left != null ? left.getLabel() : "");
		softButtons[1].setText(right != null ? right.getLabel() : "");
	}

	/** The command behind the left (0) or right (1) soft button, or null. */
	private MenuItem getSoftCommand(int index) {
		int count = commands.size();
		if (count == 0) {
			return null;
		}
		if (count == 1) {
			return index == 0 ? getCommand(0) : null;
		}
		if (count == 2) {
			return getCommand(index);
		}
		return index == 0 ? menuCommand : getCommand(0);
	}

	private void softKey(int index) {
		MenuItem cmd = getSoftCommand(index);
		if (cmd == null) {
			return;
		}
		if (cmd == menuCommand) {
			menuOpen = true;
			menuIndex = 0;
			menuTop = 0;
			repaint();
			return;
		}
		dispatchCommand(cmd);
	}

	/** The commands the menu lists: all but the one on the right soft button. */
	private int getMenuSize() {
		return commands.size() - 1;
	}

	private MenuItem getMenuCommand(int index) {
		return getCommand(index + 1);
	}

	/**
	 * Runs a command: the command itself first, then each command listener until one consumes
	 * the event, then actionCommand.
	 */
	public void dispatchCommand(MenuItem cmd) {
		CommandEvent ev = new CommandEvent(cmd);
		cmd.onAction(ev);
		if (ev.isConsumed()) {
			return;
		}
		Object[] targets;
		synchronized (commandListeners) {
			targets = new Object[commandListeners.size()];
			commandListeners.copyInto(targets);
		}
		for (int i = 0; i < targets.length && !ev.isConsumed(); i++) {
			((ItemEventHandler) targets[i]).handle(ev);
		}
		if (!ev.isConsumed()) {
			actionCommand(cmd);
		}
	}

	/** Hook run after the command listeners for a command they left unconsumed. */
	protected void actionCommand(MenuItem cmd) {
	}

	public void addCommandListener(ItemEventHandler l) {
		synchronized (commandListeners) {
			if (l != null && !commandListeners.contains(l)) {
				commandListeners.addElement(l);
			}
		}
	}

	public void setCommandListener(ItemEventHandler l) { addCommandListener(l); }

	public void setActionHandler(ItemEventHandler l) { addCommandListener(l); }

	public void addActionHandler(ItemEventHandler l) { addCommandListener(l); }

	public void addEventListener(ItemEventHandler l) { addCommandListener(l); }

	public void setCommandHandler(ItemEventHandler l) { addCommandListener(l); }

	public void setCommandDispatcher(ItemEventHandler l) { addCommandListener(l); }

	public void setListener(ItemEventHandler l) { addCommandListener(l); }

	public void addListener(ItemEventHandler l) { addCommandListener(l); }

	public void setItemCommandListener(ItemEventHandler l) { addCommandListener(l); }

	public void setItemListener(ItemEventHandler l) { addCommandListener(l); }

	public void setItemHandler(ItemEventHandler l) { addCommandListener(l); }

	public void setSecondaryListener(ItemEventHandler l) { addCommandListener(l); }

	/** Listeners told (with a CommandEvent holding this screen) when it is shown or hidden. */
	public void setShowListener(ItemEventHandler l) {
		this.showListener = l;
	}

	public void setHideListener(ItemEventHandler l) {
		this.hideListener = l;
	}

	// ------------------------------------------------------------------ animations

	/** Registers an animation; the display polls it with isValid and repaints when it changed. */
	public void registerAnimated(Listener l) {
		if (!animations.contains(l)) {
			animations.addElement(l);
		}
	}

	public void deregisterAnimated(Listener l) {
		animations.removeElement(l);
		dirtyAnimations.removeElement(l);
	}

	public void addListener(Listener l) { registerAnimated(l); }

	public void addDialog(Listener l) { registerAnimated(l); }

	public void register(Listener l) { registerAnimated(l); }

	public void unregister(Listener l) { deregisterAnimated(l); }

	public void setBackgroundBorder(Listener l) { deregisterAnimated(l); }

	public void removeComponent(Listener l) { deregisterAnimated(l); }

	public void clearDialogs() {
		animations.removeAllElements();
		dirtyAnimations.removeAllElements();
	}

	/**
	 * One animation step (called by the display on its thread): true when something must be
	 * repainted. Animations that are components repaint themselves; the others are handed the
	 * canvas after the next paint.
	 */
	public boolean animate() {
		boolean changed = false;
		Object[] list = new Object[animations.size()];
		animations.copyInto(list);
		for (int i = 0; i < list.length; i++) {
			Listener l = (Listener) list[i];
			if (l.isValid()) {
				changed = true;
				if (l instanceof Component) {
					((Component) l).repaint();
				} else if (!dirtyAnimations.contains(l)) {
					dirtyAnimations.addElement(l);
				}
			}
		}
		return changed;
	}

	// ------------------------------------------------------------------ transitions

	public void setTransition(ScreenTransition t) {
		this.transitionIn = t;
	}

	public void setTransitionIn(ScreenTransition t) { setTransition(t); }

	public void setTransitionOut(ScreenTransition t) {
		this.transitionOut = t;
	}

	public void setOutTransition(ScreenTransition t) { setTransitionOut(t); }

	public ScreenTransition getTransitionIn() {
		return transitionIn;
	}

	public ScreenTransition getTransitionOut() {
		return transitionOut;
	}

	// ------------------------------------------------------------------ showing

	/** Makes this the current screen of the display. */
	public void show() {
		popup = false;
		showImpl(false);
	}

	/** Shows this screen with its transition played backwards (going back). */
	public void showBack() {
		popup = false;
		showImpl(true);
	}

	private void showImpl(boolean reverse) {
		Display d = Display.getInstance();
		Screen previous = d.getCurrentScreen();
		if (previous != null && previous != this && !popup) {
			previous.hideImpl();
		}
		disposed = false;
		initComponents(this);
		boolean wasShown = shown;
		shown = true;
		if (focused == null) {
			Component first = contentPane.findFirstFocusable();
			if (first != null) {
				setFocused(first);
			}
		}
		if (!wasShown) {
			onShow();
			onShow(!reverse);
			if (showListener != null) {
				showListener.handle(new CommandEvent(this));
			}
		}
		d.setCurrent(this, reverse);
		if (!wasShown) {
			onShown(true);
		}
	}

	void hideImpl() {
		if (shown) {
			shown = false;
			onHide();
			if (hideListener != null) {
				hideListener.handle(new CommandEvent(this));
			}
		}
	}

	public boolean isShown() {
		return shown;
	}

	public void setShown(boolean shown) {
		this.shown = shown;
	}

	/**
	 * Shows this screen as a popup over the current one, inset from the display edges by the
	 * given margins, as given (DialogBox.show has already traded left and right when the layout
	 * runs right to left). A modal popup returns only once it is dismissed.
	 */
	public void showAt(int top, int bottom, int left, int right, boolean includeTitle, boolean modal,
			boolean reverse) {
		Display d = Display.getInstance();
		Screen current = d.getCurrentScreen();
		if (current != this) {
			previousScreen = current;
		}
		popup = true;
		popupX = left;
		popupY = top;
		popupWidth = Math.max(0, d.getWidth() - left - right);
		popupHeight = Math.max(0, d.getHeight() - top - bottom);
		showImpl(reverse);
		if (modal) {
			d.invokeAndBlock(new Runnable() {
				public void run() {
					synchronized (Display.lock) {
						while (!disposed) {
							try {
								Display.lock.wait(40);
							} catch (InterruptedException e) {
							}
						}
					}
				}
			});
		}
	}

	/** Shows this screen as a modal popup, sized to its preferred size and centred. */
	public void showDefault(boolean padded, boolean modal) {
		Display d = Display.getInstance();
		int w = Math.min(d.getWidth(), Math.max(getPreferredWidth(), d.getWidth() * 4 / 5));
		int h = Math.min(d.getHeight(), getPreferredHeight());
		int top = (d.getHeight() - h) / 2;
		int left = (d.getWidth() - w) / 2;
		showAt(top, d.getHeight() - h - top, left, d.getWidth() - w - left, padded, modal, false);
	}

	/** The screen a popup returns to. */
	public Screen getNextScreen() {
		return previousScreen;
	}

	/** Closes a popup and goes back to the screen under it. */
	public void dismiss() {
		disposed = true;
		synchronized (Display.lock) {
			Display.lock.notifyAll();
		}
		hideImpl();
		if (previousScreen != null) {
			Screen back = previousScreen;
			previousScreen = null;
			popup = false;
			back.showBack();
		}
	}

	public boolean isDisposed() {
		return disposed;
	}

	/** Hooks run when the screen is shown or hidden. */
	protected void onShow() {
		onVisibilityChanged(true);
	}

	protected void onHide() {
		onVisibilityChanged(false);
	}

	protected void onEnter() {
		onVisibilityChanged(true);
	}

	protected void onExit() {
		onVisibilityChanged(false);
	}

	protected void onVisibilityChanged(boolean visible) {
	}

	/** Shown hooks with the direction (false when going back) and after the display took it. */
	protected void onShow(boolean forward) {
	}

	protected void onShown(boolean shown) {
	}

	/** Runs initComponent once for cmp and everything below it. */
	void initComponents(Component cmp) {
		cmp.initComponentImpl();
		if (cmp instanceof Container) {
			Container c = (Container) cmp;
			for (int i = 0; i < c.getChildCount(); i++) {
				initComponents(c.getChildAt(i));
			}
		}
	}

	/** Drops the focus when the focused component leaves the screen. */
	void componentRemoved(Component cmp) {
		if (focused != null && (focused == cmp
				|| (cmp instanceof Container && ((Container) cmp).contains(focused)))) {
			focused.setFocus(false);
			focused = null;
		}
		if (pointerTarget == cmp) {
			pointerTarget = null;
		}
	}

	// ------------------------------------------------------------------ focus

	public Component getFocused() {
		return focused;
	}

	public Component getSelectedItem() { return getFocused(); }

	public Component getCurrentItem() { return getFocused(); }

	/** Moves the focus to cmp (null clears it) and scrolls it into view. */
	public void setFocused(Component cmp) {
		if (cmp == focused) {
			return;
		}
		Component old = focused;
		focused = cmp;
		if (old != null) {
			old.setFocus(false);
			if (focusListeners != null) {
				focusListeners.notifyItemChanged(old);
			}
		}
		if (cmp != null) {
			cmp.setFocus(true);
			cmp.scrollToVisible();
			if (focusListeners != null) {
				focusListeners.notifyItemChanged(cmp);
			}
		}
		repaint();
	}

	public void setFocus(Component cmp) { setFocused(cmp); }

	/** Focus listeners are told of each component that gains or loses the focus. */
	public void addSelectionListener(Observer l) {
		if (focusListeners == null) {
			focusListeners = new EventDispatcher();
		}
		focusListeners.addListener(l);
	}

	public void setFocusedItem(Component cmp) { setFocused(cmp); }

	/**
	 * Moves the focus to the nearest focusable on screen in the key's direction (UP/DOWN: below or
	 * above, LEFT/RIGHT: beside it in the same row), as in a grid; false when there is none.
	 */
	private boolean moveFocusTowards(int action) {
		if (focused == null || !contentPane.contains(focused)) {
			return false;
		}
		boolean vertical = action == UP || action == DOWN;
		int fx = focused.getAbsoluteX() + focused.getWidth() / 2;
		int fy = focused.getAbsoluteY() + focused.getHeight() / 2;
		Vector v = new Vector();
		contentPane.collectFocusables(v);
		Component best = null;
		long bestDistance = Long.MAX_VALUE;
		for (int i = 0; i < v.size(); i++) {
			Component c = (Component) v.elementAt(i);
			int dx = c.getAbsoluteX() + c.getWidth() / 2 - fx;
			int dy = c.getAbsoluteY() + c.getHeight() / 2 - fy;
			int along = action == DOWN ? dy : action == UP ? -dy : action == RIGHT ? dx : -dx;
			int across = Math.abs(vertical ? dx : dy);
			if (c == focused || along <= 0 || (!vertical && across > focused.getHeight() / 2)) {
				continue;
			}
			long distance = (long) along * along + 4L * across * across;
			if (distance < bestDistance) {
				bestDistance = distance;
				best = c;
			}
		}
		if (best != null) {
			setFocused(best);
		}
		return best != null;
	}

	/** Moves the focus one step forward or back; false when there was nowhere to go. */
	private boolean moveFocus(boolean forward) {
		Vector v = new Vector();
		contentPane.collectFocusables(v);
		int size = v.size();
		if (size == 0) {
			return false;
		}
		int index = focused == null ? -1 : v.indexOf(focused);
		int next;
		if (index < 0) {
			next = forward ? 0 : size - 1;
		} else {
			next = index + (forward ? 1 : -1);
			if (next < 0 || next >= size) {
				if (!isCyclicFocus()) {
					return false;
				}
				next = (next + size) % size;
			}
		}
		setFocused((Component) v.elementAt(next));
		return true;
	}

	// ------------------------------------------------------------------ keys and pointer

	/** A pressed key goes to the open menu, or else down the screen's key chain. */
	void dispatchKey(int keyCode) {
		if (menuOpen) {
			menuKey(keyCode, Display.getInstance().getGameAction(keyCode));
		} else {
			keyPressed(keyCode);
		}
	}

	/** The last link of the key chain: soft keys, the focused component, the focus. */
	protected void keyAction(int keyCode) {
		int action = Display.getInstance().getGameAction(keyCode);
		if (keyCode == SOFT_KEY_LEFT) {
			softKey(0);
			return;
		}
		if (keyCode == SOFT_KEY_RIGHT) {
			softKey(1);
			return;
		}
		Component f = focused;
		if (f != null && f != this && f.getParentForm() == this) {
			f.keyPressed(keyCode);
			if (f instanceof ListBox && ((ListBox) f).handlesInput()) {
				return;
			}
		}
		if (action == FIRE && (f == null || !f.isFocusable()) && defaultCommand != null) {
			dispatchCommand(defaultCommand);
			return;
		}
		if ((action == DOWN || action == RIGHT || action == UP || action == LEFT) && moveFocusTowards(action)) {
			return;
		}
		if (action == DOWN || action == RIGHT) {
			if (!moveFocus(true) && action == DOWN) {
				scrollContent(contentPane.getHeight() / 4);
			}
		} else if (action == UP || action == LEFT) {
			if (!moveFocus(false) && action == UP) {
				scrollContent(-contentPane.getHeight() / 4);
			}
		}
	}

	public void keyReleased(int keyCode) {
		if (!menuOpen && focused != null && focused != this && focused.getParentForm() == this
				&& keyCode != SOFT_KEY_LEFT && keyCode != SOFT_KEY_RIGHT) {
			focused.keyReleased(keyCode);
		}
		super.keyReleased(keyCode);
	}

	private void scrollContent(int dy) {
		if (contentPane.isScrollableY()) {
			contentPane.setScrollY(contentPane.getScrollY() + dy);
		}
	}

	private void menuKey(int keyCode, int action) {
		int size = getMenuSize();
		if (keyCode == SOFT_KEY_RIGHT) {
			menuOpen = false;
		} else if (action == UP) {
			menuIndex = (menuIndex + size - 1) % size;
		} else if (action == DOWN) {
			menuIndex = (menuIndex + 1) % size;
		} else if (action == FIRE || keyCode == SOFT_KEY_LEFT) {
			menuOpen = false;
			repaint();
			dispatchCommand(getMenuCommand(menuIndex));
			return;
		}
		repaint();
	}

	public void pointerPressed(int px, int py) {
		if (menuOpen) {
			return;
		}
		Component c = getComponentAt(px, py);
		pointerTarget = c;
		dragY = py;
		if (c != null && c != this) {
			if (c.isFocusable() && contentPane.contains(c)) {
				setFocused(c);
			}
			c.pointerPressed(px, py);
		}
	}

	public void pointerReleased(int px, int py) {
		if (menuOpen) {
			menuPointer(px, py);
			return;
		}
		Component c = pointerTarget;
		pointerTarget = null;
		for (int i = 0; i < softButtons.length; i++) {
			if (softButtons[i].getParent() == softBar && softButtons[i].contains(px, py)) {
				softButtons[i].setPressed(false);
				softKey(i);
				return;
			}
		}
		if (c != null && c != this) {
			c.pointerReleased(px, py);
		}
	}

	public void pointerDragged(int px, int py) {
		if (pointerTarget != null && pointerTarget != this) {
			pointerTarget.pointerDragged(px, py);
		}
		if (contentPane.contains(px, py) || contentPane.contains(px, dragY)) {
			scrollContent(dragY - py);
		}
		dragY = py;
	}

	// ------------------------------------------------------------------ painting

	/** Paints the screen, a popup over the screen under it, then the menu and the animations. */
	public void paintComponent(GraphicsCanvas g) {
		if (layoutPending) {
			layoutPending = false;
			layoutContainer();
		}
		if (popup && previousScreen != null) {
			previousScreen.paintComponent(g);
		}
		super.paintComponent(g);
		if (menuOpen) {
			paintMenu(g);
		}
		if (dirtyAnimations.size() > 0) {
			Object[] list = new Object[dirtyAnimations.size()];
			dirtyAnimations.copyInto(list);
			dirtyAnimations.removeAllElements();
			for (int i = 0; i < list.length; i++) {
				((Listener) list[i]).handle(g);
			}
		}
	}

	public void paintBackground() { repaint(); }

	public void repaintAll() { repaint(); }

	/**
	 * Geometry of the open menu: row height, x, y, width, height, rows shown. A menu taller than
	 * the space above the soft buttons shows the rows that fit, scrolled to the highlighted one.
	 */
	private int[] menuBounds() {
		Font font = getStyle().getFont();
		int rowHeight = font.getHeight() + 4;
		int size = getMenuSize();
		int w = 0;
		for (int i = 0; i < size; i++) {
			w = Math.max(w, font.stringWidth(getMenuCommand(i).getLabel()));
		}
		w = Math.min(getWidth(), w + 12);
		int bottom = softBar.getParent() == this ? softBar.getY() : getHeight();
		int rows = Math.max(1, Math.min(size, (bottom - 4) / rowHeight));
		if (menuIndex < menuTop) {
			menuTop = menuIndex;
		} else if (menuIndex >= menuTop + rows) {
			menuTop = menuIndex - rows + 1;
		}
		int h = rowHeight * rows + 4;
		return new int[] { rowHeight, getX(), getY() + Math.max(0, bottom - h), w, h, rows };
	}

	private void paintMenu(GraphicsCanvas g) {
		Style s = getSelectedStyle();
		int[] b = menuBounds();
		int rowHeight = b[0], mx = b[1], my = b[2], mw = b[3], mh = b[4];
		g.setStyle(s.getFont());
		g.setColor(s.getBgColor());
		g.fillRect(mx, my, mw, mh);
		g.setColor(s.getFgColor());
		g.drawRect(mx, my, mw - 1, mh - 1);
		for (int i = menuTop; i < menuTop + b[5]; i++) {
			int ry = my + 2 + (i - menuTop) * rowHeight;
			if (i == menuIndex) {
				g.fillRect(mx + 2, ry, mw - 4, rowHeight);
				g.setColor(s.getBgColor());
				g.drawString(getMenuCommand(i).getLabel(), mx + 6, ry + 2);
				g.setColor(s.getFgColor());
			} else {
				g.drawString(getMenuCommand(i).getLabel(), mx + 6, ry + 2);
			}
		}
	}

	private void menuPointer(int px, int py) {
		int[] b = menuBounds();
		if (px >= b[1] && px < b[1] + b[3] && py >= b[2] + 2 && py < b[2] + b[4] - 2) {
			menuIndex = menuTop + (py - b[2] - 2) / b[0];
			if (menuIndex < getMenuSize()) {
				menuOpen = false;
				repaint();
				dispatchCommand(getMenuCommand(menuIndex));
				return;
			}
		}
		menuOpen = false;
		repaint();
	}

	/** Repaints the whole screen; the display paints the current screen in one go. */
	public void repaint() {
		if (shown) {
			Display d = Display.getInstance();
			if (d != null) {
				d.repaint(this);
			}
		}
	}
}
