package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * A focusable menu entry showing an icon next to a caption.
 */
public final  class MenuPanel extends Container {

    /**
     * The listener notified when this entry is fired.
     */
	private ItemEventHandler listener;

    /**
     * Creates a new menu entry with the given icon and caption.
     *
     * @param image The icon of this entry.
     * @param title The caption of this entry.
     */
	public MenuPanel(Image image, String title) {
		Label eve;
		Label icon;

        setName("MenuContainer");
		
		icon = new Label(image);
		icon.getPadding().setSpacing(0);

		eve = new Label(title);
		eve.getPadding().setSpacing(0);
		setLayout(new BorderLayoutManager());
		// BorderLayoutManager puts the icon at the left edge and gives the caption the rest of the width.
		add("West", icon);
		add("Center", eve);
		setFocusable(true);
		setSelectable(true);
	}

    /**
     * Sets the listener to be notified when the user does a select action
     * (by pressing the fire key) on this entry.
     *
     * @param listener The listener to associate with this entry, or null.
     */
	public final  void setListener(final ItemEventHandler listener) {
		this.listener = listener;
	}

    /**
     * Handles a key press and notifies the listener when the fire key
     * was pressed.
     *
     * @param keyCode the key event code.
     */
	public final  void processKey(final int keyCode) {
		// Base handling runs first. The listener is told only for the FIRE game action, and only
		// if one is set; the event carries this entry and the key code.
		super.processKey(keyCode);
		if (Display.getInstance().getGameAction(keyCode) == Canvas.FIRE){
			if (listener != null){
				listener.handle(new CommandEvent(this, keyCode));
			}
		}
	}
}
