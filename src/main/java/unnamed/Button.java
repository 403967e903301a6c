package unnamed;

/**
 * A label that can be pressed: FIRE or a pointer release fires its action listeners (and its
 * command, when one is set). Pressed and rollover icons replace the icon in those states.
 */
public class Button extends Label {

	private Image pressedIcon;
	private Image rolloverIcon;
	private MenuItem command;
	private EventDispatcher dispatcher;
	private EventDispatcher focusListeners;

	public Button() {
		this("");
	}

	public Button(String text) {
		super(text);
		setName("Button");
		setFocusable(true);
		setAlignment(CENTER);
	}

	public Button(Image icon) {
		this("", icon);
	}

	public Button(String text, Image icon) {
		this(text);
		setIcon(icon);
	}

	/** A button bound to a command: its label, icon and action. */
	public Button(MenuItem command) {
		this(command.getLabel(), command.getIcon());
		this.command = command;
	}

	// ------------------------------------------------------------------ icons

	public void setPressedIcon(Image icon) {
		this.pressedIcon = icon;
	}

	public void setPressedImage(Image icon) { setPressedIcon(icon); }

	public void setRolloverIcon(Image icon) {
		this.rolloverIcon = icon;
	}

	public void setHoverImage(Image icon) { setRolloverIcon(icon); }

	public void setSelectedIcon(Image icon) { setRolloverIcon(icon); }

	/** The icon for the current state: pressed, focused (rollover) or normal. */
	public Image getIconFromState() {
		if (isPressed() && pressedIcon != null) {
			return pressedIcon;
		}
		if (hasFocus() && rolloverIcon != null) {
			return rolloverIcon;
		}
		return getIcon();
	}

	// ------------------------------------------------------------------ command and listeners

	public MenuItem getCommand() {
		return command;
	}

	public void setAction(ItemEventHandler l) { addActionListener(l); }

	public void addActionListener(ItemEventHandler l) {
		if (dispatcher == null) {
			dispatcher = new EventDispatcher();
		}
		dispatcher.addListener(l);
	}

	public void removeActionListener(ItemEventHandler l) {
		if (dispatcher != null) {
			dispatcher.removeListener(l);
		}
	}

	public void addListener(ItemEventHandler l) { addActionListener(l); }

	public void setActionHandler(ItemEventHandler l) { addActionListener(l); }

	public void setCommandListener(ItemEventHandler l) { addActionListener(l); }

	public void setListener(ItemEventHandler l) { addActionListener(l); }

	public void setItemHandler(ItemEventHandler l) { addActionListener(l); }

	/** True while the button has the focus. */
	public boolean isActive() { return hasFocus(); }

	/** The container holding the button. */
	public Container getContent() { return getParent(); }

	/** Focus listener: told when this button gains or loses the focus. */
	public void addObserver(Observer l) {
		if (focusListeners == null) {
			focusListeners = new EventDispatcher();
		}
		focusListeners.addListener(l);
	}

	protected void focusGained() {
		super.focusGained();
		if (focusListeners != null) {
			focusListeners.notifyItemChanged(this);
		}
	}

	protected void focusLost() {
		super.focusLost();
		if (focusListeners != null) {
			focusListeners.notifyItemChanged(this);
		}
	}

	/** Fires the command (through the current screen) and the action listeners. */
	public void fire() {
		CommandEvent evt = new CommandEvent(command != null ? (Object) command : this);
		if (command != null) {
			Screen f = getParentForm();
			if (f != null) {
				f.dispatchCommand(command);
			} else {
				command.onAction(evt);
			}
		}
		if (dispatcher != null) {
			dispatcher.notifyCommand(evt);
		}
	}

	// ------------------------------------------------------------------ state

	/** Called when the button is released: fires it. */
	void onActivate() {
		fire();
	}

	/** Called when the button is taken off its screen. */
	void onDetach() {
		setPressed(false);
	}

	/** Run when the button is released (check boxes toggle here first). */
	void togglePressed() {
		onActivate();
		repaint();
	}

	public void pressed() {
		setPressed(true);
		repaint();
	}

	public void released() {
		setPressed(false);
		togglePressed();
	}

	protected void keyAction(int keyCode) {
		if (Display.getInstance().getGameAction(keyCode) == javax.microedition.lcdui.Canvas.FIRE) {
			pressed();
		}
	}

	public void handleKeyRelease(int keyCode) {
		if (Display.getInstance().getGameAction(keyCode) == javax.microedition.lcdui.Canvas.FIRE && isPressed()) {
			released();
		}
	}

	public void onPointerReleased(int x, int y) {
		if (isPressed()) {
			released();
		}
	}

	/** Alignment given under the type setter's name. */
	public void setType(int align) { setAlignment(align); }

	/** Description used by toString. */
	protected String describe() {
		return "text = " + getText();
	}

	public String toString() {
		return getClass().getName() + "[" + describe() + "]";
	}

	// ------------------------------------------------------------------ painting and size

	public void paint(GraphicsCanvas g) {
		UIManager.getInstance().getLookAndFeel().paintThumb(g, this);
	}

	protected Size measurePreferredSize() {
		return UIManager.getInstance().getLookAndFeel().getThumbSize(this);
	}
}
