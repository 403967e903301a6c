package unnamed;

import java.util.Hashtable;

/**
 * A dialog screen with a title, a content item and command items. It can
 * dismiss itself once a timeout has passed.
 */
public class DialogBox extends Screen implements Listener {

	/**
	 * marginTop of -1 means no explicit position; relayout only re-shows at the stored margins
	 * while marginTop is above -1.
	 */
	private int marginTop = -1, marginBottom, marginLeft, marginRight;

	private boolean paddedLayout;

	private boolean dismissed;

	private long timeoutAt;

	private MenuItem result;

	private boolean finished;

	private int alertType;

	/**
	 * With keepFirst set, only the first result is kept and choosing an enabled item dismisses the
	 * dialog. stretchToFit is passed on as the resize flag.
	 */
	private boolean keepFirst = true, stretchToFit = true;

	private String borderRegion;

	private static int defaultSpacing = 4;

	private boolean closeOnTouchOutside = false;

	private static boolean layoutEnabled = true;

	private static boolean alwaysModal;

	/** When set, dialogs built by create show their commands as a row of buttons at the bottom. */
	private static boolean commandsAsButtons;

	public DialogBox() {
		this("Dialog", "DialogTitle");
	}

	private DialogBox(String contentName, String titleName) {
		getMessageItem().setName(contentName);
		getTitleItem().setName(titleName);
		super.getLayout().setPadding(0);
		super.getLayout().setImage((Image) null);
		setSmoothScrolling(false);
		setBackgroundBorder(this);
	}

	/**
	 * Creates a new dialog with the given message.
	 * 
	 * @param message
	 *            the text passed to setMessage
	 */
	public DialogBox(String message) {
		this();
		setMessage(message);
	}

	/**
	 * Sets the layout of the content item of this dialog.
	 * 
	 * @param content
	 *            the layout for the content item
	 */
	public final void setContent(Style content) {
		getMessageItem().setItemLayout(content);
	}

	/**
	 * Returns the layout of the content item of this dialog.
	 * 
	 * @return the layout of the content item
	 */
	public final Style getContent() {
		return getMessageItem().getLayout();
	}

	public final Style getDialogStyle() { return getContent(); }

	public final Style getLayoutStyle() { return getContent(); }

	public final void close() { dismiss(); }

	public final void dispose() { dismiss(); }

	public final void setDuration(long timeout) { setTimeout(timeout); }

	public final void setAutoDispose(boolean autoDispose) { setReplaceOnShow(autoDispose); }

	public final void setDismissible(boolean enable) { setCloseOnTouchOutside(enable); }

	public final void setModal(boolean modal) { setAlwaysModal(modal); }

	public static void setAutoAdjustSize(boolean b) { enableLayout(b); }

	public static void setCommandsAsButtons(boolean b) { commandsAsButtons = b; }

	/** Shows the dialog inset from the display edges by the given margins. */
	public final void showDialog(int top, int bottom, int left, int right, boolean includeTitle, boolean modal) {
		showAt(top, bottom, left, right, includeTitle, modal, false);
	}

	public final void showWithMargins(int top, int bottom, int left, int right, boolean includeTitle, boolean modal) {
		showDialog(top, bottom, left, right, includeTitle, modal);
	}

	public final void setBounds(int top, int bottom, int left, int right, boolean paddedLayout) { show(top, bottom, left, right, paddedLayout); }

	public final void showAt(int top, int bottom, int left, int right, boolean paddedLayout) { show(top, bottom, left, right, paddedLayout); }

	public final void showAt(int top, int bottom, int left, int right, boolean includeTitle, boolean modal) { showDialog(top, bottom, left, right, includeTitle, modal); }

	/** A dialog's items are its command buttons. */
	public Button getItemAt(int index) { return getSoftButton(index); }

	final void resetListeners(ItemEventHandler navigator) {
		setHideListener(null);
		setShowListener(null);
	}

	/**
	 * Shows this dialog inset from the display edges by the given margins.
	 * 
	 * @param top
	 *            - the space above the dialog box
	 * @param bottom
	 *            - the space below the dialog box
	 * @param left
	 *            - the space left of the dialog box
	 * @param right
	 *            - the space right of the dialog box
	 * @param paddedLayout
	 *            - indicates that the contents should be padded according to
	 *            the dialog box
	 * @return the last MenuItem selected
	 */
	public final MenuItem show(int top, int bottom, int left, int right,
			boolean paddedLayout) {
		return show(top, bottom, left, right, paddedLayout, true);
	}

	public final MenuItem show(int top, int bottom, int left, int right,
			boolean paddedLayout, boolean resize) {
		marginTop = top;
		marginBottom = bottom;
		// Right to left, left and right are swapped: show(0, 0, 200, 100, ...) stores
		// left 100 and right 200.
		if (isRightToLeft()) {
			marginLeft = right;
			marginRight = left;
		} else {
			marginLeft = left;
			marginRight = right;
		}
		this.paddedLayout = paddedLayout;
		dismissed = false;
		stretchToFit = resize;
		// result is cleared before showing and read after showAt returns, so it stays null unless
		// an item was set in between.
		result = null;

		super.showAt(marginTop, marginBottom, marginLeft, marginRight, paddedLayout, resize, false);

		return result;
	}

	/**
	 * Dismisses this dialog once the given number of milliseconds has passed.
	 * 
	 * @param timeout
	 *            a time out in milliseconds
	 */
	public final void setTimeout(long timeout) {
		// Stores an absolute deadline. A timeout of 5000 set at time 1000 gives timeoutAt 6000. A
		// timeout of 0 still gives a non-zero deadline, so the dialog closes at the next check.
		timeoutAt = System.currentTimeMillis() + timeout;
		super.register(this);
	}

	/**
	 * Layout this screen with the given available width and height. This is an
	 * internal method that is not meant to be called by applications.
	 * 
	 * @param width
	 *            - width for laying out this Screen
	 * @param height
	 *            - height for laying out this Screen
	 */
	final void layoutContent(int width, int height) {

		// With a border region, the message is centred in the free space or pushed to one side.
		// Otherwise the existing paddings are scaled by the change in screen size.
		if (layoutEnabled) {
			if (borderRegion != null) {
				Component element = getMessageItem();
				Component title = getTitleItem();
				Style layout = element.getLayout();
				Style layout1 = title.getLayout();
				int buttonsHeight = 0;
				// The first item's height counts as the button bar only when there is more than
				// one item.
				if (getItemCount() > 1) {
					Component first = getItem(0);
					Style layout2 = first.getLayout();
					buttonsHeight = first.getHeight()
							+ layout2.getPadding(false, 0)
							+ layout2.getPadding(false, 2);
				}
				int messageHeight = element.getHeight()
						+ layout.getPadding(false, 0)
						+ layout.getPadding(false, 2);
				int messageWidth = Math.min(element.getWidth()
						+ layout.getPadding(isRightToLeft(), 1)
						+ layout.getPadding(isRightToLeft(), 3), width);
				// Height 300, buttons 40, title 30 and title paddings 5 + 5 leave 220. A message
				// 100 high then gets 60 above and 60 below.
				int freeHeight = height - buttonsHeight - title.getHeight()
						- layout1.getPadding(false, 0)
						- layout1.getPadding(false, 2);
				int topPadding, bottomPadding, leftPadding, rightPadding;
				topPadding = bottomPadding = Math
						.max(0, (freeHeight - messageHeight) / 2);
				leftPadding = rightPadding = Math
						.max(0, (width - messageWidth) / 2);
				// East puts all free width on the left, North puts all free height below, and
				// South puts it all above.
				if (borderRegion.equals("East")) {
					leftPadding = Math.max(0, width - messageWidth);
					rightPadding = 0;
				} else if (borderRegion.equals("West")) {
					leftPadding = 0;
					rightPadding = Math.max(0, width - messageWidth);
				} else if (borderRegion.equals("North")) {
					topPadding = 0;
					bottomPadding = Math.max(0, freeHeight - messageHeight);
				} else if (borderRegion.equals("South")) {
					topPadding = Math.max(0, freeHeight - messageHeight);
					bottomPadding = 0;
				}
				Style layout3 = getMessageItem().getLayout();
				// Padded: the top padding goes on the title and the bottom padding on the message,
				// so title and message stay together. Otherwise the title gets no padding and the
				// message gets all four sides.
				if (paddedLayout) {
					layout1.setSidePadding(0, topPadding, true);
					layout1.setSidePadding(2, 0, true);
					layout1.setSidePadding(1, leftPadding, true);
					layout1.setSidePadding(3, rightPadding, true);
					layout3.setSidePadding(0, 0, true);
					layout3.setSidePadding(2, bottomPadding, true);
					layout3.setSidePadding(1, leftPadding, true);
					layout3.setSidePadding(3, rightPadding, true);
				} else {
					layout1.setSidePadding(0, 0, true);
					layout1.setSidePadding(2, 0, true);
					layout1.setSidePadding(1, 0, true);
					layout1.setSidePadding(3, 0, true);
					layout3.setSidePadding(0, topPadding, true);
					layout3.setSidePadding(2, bottomPadding, true);
					layout3.setSidePadding(1, leftPadding, true);
					layout3.setSidePadding(3, rightPadding, true);
				}
			} else {
				// Scales paddings by new size over previous size. Going from width 240 to 320
				// turns a left padding of 6 into 8; the int cast truncates. The title's bottom
				// padding is not scaled.
				int previousWidth = getScreenWidth();
				int previousHeight = getScreenHeight();
				if (previousWidth != width || previousHeight != height) {
					float widthFactor = (float) width / (float) previousWidth;
					float heightFactor = (float) height
							/ (float) previousHeight;
					Style layout = getMessageItem().getLayout();
					layout.setPaddingValue(0, (int) (layout.getPadding(false, 0) * heightFactor));
					layout.setPaddingValue(2, (int) (layout.getPadding(false, 2) * heightFactor));
					layout.setPaddingValue(1, (int) (layout.getPadding(isRightToLeft(), 1) * widthFactor));
					layout.setPaddingValue(3, (int) (layout.getPadding(isRightToLeft(), 3) * widthFactor));
					Style layout1 = getTitleStyle();
					layout1.setPaddingValue(0, (int) (layout1.getPadding(false, 0) * heightFactor));
					layout1.setPaddingValue(1, (int) (layout1.getPadding(isRightToLeft(), 1) * widthFactor));
					layout1.setPaddingValue(3, (int) (layout1.getPadding(isRightToLeft(), 3) * widthFactor));
				}
			}
		}
		// The stored margins and region are cleared after every layout, so a later relayout
		// no longer re-shows at the old position.
		marginTop = -1;
		marginBottom = -1;
		marginLeft = -1;
		marginRight = -1;
		borderRegion = null;
		super.layoutContent(width, height);
		Screen nextscreen;
		// A following screen is laid out with the same available size.
		if ((nextscreen = getNextScreen()) != null)
			nextscreen.layoutContent(width, height);
	}

	protected final void releaseSound() {
		// Only positive alert types are dismissed.
		if (alertType > 0)
			Display.getInstance().dismissAlert(alertType);
	}

	/**
	 * Re-shows at the stored margins if there are some. Otherwise it only unlocks the layout when
	 * stretchToFit is set, and shows with defaults when it is not.
	 */
	public void relayout() {
		this.dismissed = false;
		if (this.marginTop > -1) {
			show(marginTop, marginBottom, marginLeft, marginRight, paddedLayout, stretchToFit);
		} else if (stretchToFit) {
			super.lockLayout(false);
		} else {
			stretchToFit = false;
			dismissed = false;
			if (marginTop > -1) {
				show(marginTop, marginBottom, marginLeft, marginRight, paddedLayout, false);
			} else {
				showDefault(false, false);
			}
		}
	}

	public final void dismiss() {
		// The flag is set even after markFinished, so shouldClose reports true, but super.dismiss
		// is no longer called.
		this.dismissed = true;
		if (!finished)
			super.dismiss();
	}

	/** A command no listener consumed becomes the dialog's result (and closes it). */
	protected void actionCommand(MenuItem cmd) {
		setResult(cmd);
	}

	/**
	 * Without keepFirst, every call overwrites the result and dismisses only once finished. With
	 * keepFirst and not finished, result must be non-null because isEnabled is called on it.
	 */
	protected final void setResult(MenuItem result) {
		if (!keepFirst || this.result == null)
			this.result = result;
		if (finished || keepFirst && result.isEnabled())
			dismiss();
	}

	/**
	 * Checks whether the timeout of this dialog has passed.
	 * 
	 * @return false
	 */
	public final boolean handleBack() {
		boolean result = false;
		// The outcome of checkTimeout is dropped; this method always returns false.
		checkTimeout();
		return result;
	}

	/** As an animation of its screen: polled for the timeout; never needs a repaint. */
	public boolean isValid() {
		return handleBack();
	}

	public void handle(GraphicsCanvas g) {
		paint(g);
	}

	// Dismisses the dialog once its timeout has passed.
	private boolean checkTimeout() {
		boolean result = false;
		// timeoutAt 0 means no timeout. It is cleared before dismissing so the timeout fires only
		// once.
		if (timeoutAt != 0L && System.currentTimeMillis() >= timeoutAt) {
			timeoutAt = 0L;
			dismiss();
			unregister(this);
			result = true;
		}
		return result;
	}

	final boolean isFinished() {
		return finished;
	}

	/**
	 * The argument is ignored.
	 */
	final void markFinished(boolean buttonActuallySelected) {
		finished = true;
	}

	final boolean shouldClose() {
		boolean result = false;
		// Once dismissed, checkTimeout is skipped by short-circuit evaluation.
		if (dismissed || checkTimeout()) {
			result = true;
		}
		return result;
	}

	/**
	 * Sets whether the first selected item is kept as the result and whether
	 * selecting an enabled item dismisses this dialog.
	 * 
	 * @param replaceOnShow
	 */
	public final void setReplaceOnShow(boolean replaceOnShow) {
		this.keepFirst = replaceOnShow;
	}

	/**
	 * Enables or disables the custom layout of dialogs.
	 */
	public static void enableLayout(boolean b) {
		layoutEnabled = b;
	}

	public static void setAlwaysModal(boolean b) {
		// While set, every later dialog built by createDialog is shown
		// with setShown(false).
		alwaysModal = b;
	}

	/**
	 * Makes this dialog close when the pointer is released outside its title,
	 * content and buttons.
	 * 
	 * @param enable whether the behaviour is enabled
	 */
	 protected final void setCloseOnTouchOutside(boolean enable) {
		closeOnTouchOutside = enable;

	}
	 
	 public void onPointerReleased(int x, int y) {
			super.onPointerReleased(x, y);
			if(closeOnTouchOutside == false)
				return;

			// The dialog is dismissed only when the point is outside the title, the message and
			// the button bar.
			if ((!getTitleItem().contains(x, y)) &&
				(!getMessageItem().contains(x, y)) &&
				(!getButtonBar().contains(x, y))) {

							this.dismiss();				
			}
		}
	public static MenuItem create(String title, String message,
			final MenuItem defaultItem, MenuItem[] commands, int sound,
			Image icon, long timeout) {
		TextField view;
		Hashtable hashtable;
		// If the override table has an entry keyed by the message text, the message is replaced by
		// that entry.
		if ((hashtable = UIManager.getInstance().getOverrides()) != null) {
			Object object = null;
			if (message != null
					&& (object = hashtable.get(message)) != null)
				message = (String) object;
		}
		view = new TextField(message, 3, 30);
		view.setHint(UIManager.getInstance().getString("DialogBody"));
		view.setStyle(UIManager.getInstance().getText("DialogBody"));
		view.setEditable(false);
		return createDialog(title, view, defaultItem, commands, sound, icon,
				timeout, null);
	}

	public static MenuItem show(String title, String message,
			MenuItem defaultItem, MenuItem[] commands, int sound,
			Image icon, long timeout) {
		return create(title, message, defaultItem, commands, sound, icon, timeout);
	}

	public static boolean confirm(String title, String message,
			String trueText, String falseText) {
		MenuItem okItem = new MenuItem(trueText);
		MenuItem[] items;
		if (falseText != null) {
			items = new MenuItem[] { new MenuItem(falseText), okItem };
		} else {
			items = new MenuItem[] { okItem };
		}
		// Returns true only when the ok item is the result. With falseText null, the dialog has a
		// single command.
		return create(title, message, okItem, items, defaultSpacing, null,
				0L) == okItem;
	}

	public static MenuItem createWithContent(String title, Component content,
			MenuItem[] commands) {
		return createDialog(null, content, null, commands, defaultSpacing,
				null, 0L, null);
	}

	/**
	 * title is passed to DialogBox(String), whose setMessage is Screen's setTitle. content must be
	 * non-null because isFixed is called on it.
	 */
	private static MenuItem createDialog(String title, Component content,
			final MenuItem defaultItem, MenuItem[] commands, int sound,
			Image icon, long timeout, ScreenListener listener) {
		final DialogBox dialog = new DialogBox(title);
		dialog.alertType = sound;
		dialog.setShowListener(listener);
		dialog.setHideListener(listener);
		dialog.result = null;
		dialog.setLayout(new BorderLayoutManager());
		if (commands != null) {
			for (int i = 0; i < commands.length; i++)
				dialog.addCommand(commands[i]);
			// A single command becomes the default; with two commands and no defaultItem, the
			// second becomes the default.
			if (commands.length == 1)
				dialog.setDefault(commands[0]);
			else if (commands.length == 2 && defaultItem == null)
				dialog.setDefault(commands[1]);
			else if (defaultItem != null)
				dialog.setDefault(defaultItem);
		}
		dialog.add("Center", content);
		if (commandsAsButtons && commands != null && commands.length > 0) {
			Container buttons = new Container(new BoxLayout(1));
			for (int i = 0; i < commands.length; i++)
				buttons.addComponent(new Button(commands[i]));
			dialog.add("South", buttons);
		}
		if (icon != null)
			dialog.add("East", new Label(icon));
		if (timeout != 0L)
			dialog.setTimeout(timeout);
		if (content.isFixed() || alwaysModal)
			dialog.setShown(false);
		dialog.showDefault(false, true);
		// Returns the result set while the modal dialog was up, or null if none was set.
		return dialog.result;
	}
}
