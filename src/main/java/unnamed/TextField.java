package unnamed;

/**
 * A one-line editable text. Pressing FIRE opens the platform's text editor
 * (javax.microedition.lcdui.TextBox, through Display) on the text. Commit keeps the text,
 * rollback returns to the last committed one.
 */
public class TextField extends WrappingTextArea {

	/** Input constraints as javax.microedition.lcdui.TextField uses them. */
	public static final int ANY = 0;
	public static final int NUMERIC = 2;
	public static final int PASSWORD = 0x10000;

	private static char[] allowedChars;

	/** The keypad's multi-tap letters, keys 0 to 9 (key 1: the allowed characters, then 1). */
	private static final String[] KEY_LETTERS = { " 0", "1", "abc2", "def3", "ghi4", "jkl5", "mno6", "pqrs7",
			"tuv8", "wxyz9" };
	private static final long MULTI_TAP_MS = 1000;
	/** The phone's clear key (MicroEmulator's BACK_SPACE). */
	private static final int CLEAR_KEY = -8;

	private int maxSize = 124;
	private int cursorPosition;
	private String committedText = "";

	private boolean editing;
	private boolean pendingCommit;
	private long lastKeyTime;
	private int lastKey;

	private boolean dirty;
	private boolean sending;
	private long sentAt;

	/** On the screen while the field is typed into: 1 deletes the last character, 2 ends the editing. */
	private final MenuItem deleteCommand = new FieldCommand(this, UIManager.getInstance().localize("delete", "Delete"), 1);
	private final MenuItem okCommand = new FieldCommand(this, UIManager.getInstance().localize("ok", "OK"), 2);

	public TextField() {
		this("");
	}

	public TextField(String text) {
		super(text, 1, 20);
		setName("TextField");
		committedText = getText();
		cursorPosition = getText().length();
	}

	public TextField(int columns) {
		this("");
		setColumns(columns);
	}

	public TextField(String text, int columns) {
		this(text);
		setColumns(columns);
	}

	/** A multi-line field (used as the body text of dialogs). */
	public TextField(String text, int rows, int columns) {
		super(text, rows, columns);
		setName("TextField");
		committedText = getText();
		cursorPosition = getText().length();
	}

	// ------------------------------------------------------------------ text

	public void setText(String text) {
		if (text != null && maxSize > 0 && text.length() > maxSize) {
			text = text.substring(0, maxSize);
		}
		super.setText(text);
		cursorPosition = getText().length();
	}

	public void moveCursorToEnd() { setCursorPosition(getText().length()); }

	/** Horizontal alignment of the text (Label constants), kept in the style. */
	public void setAlignment(int align) { getStyle().setAlignment(align); }

	public void clear() {
		setText("");
		committedText = "";
	}

	public void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	public int getCursorPosition() {
		return cursorPosition;
	}

	public void setCursorPosition(int pos) {
		this.cursorPosition = Math.max(0, Math.min(pos, getText().length()));
		repaint();
	}

	/** The character a column is measured by. */
	public static char getMaskChar() {
		return getAverageChar();
	}

	/** A one-line field is as wide as its columns, so it reports that size before a layout. */
	protected boolean isSizedByContent() {
		return getRows() == 1;
	}

	public static void setAllowedChars(char[] chars) {
		allowedChars = chars;
	}

	/** "123" restricts in-place entry to digits; any other mode is text. */
	public void setInputMode(String mode) {
		setScrollOffset("123".equals(mode) ? NUMERIC : ANY);
	}

	public boolean isPassword() {
		return (getScrollOffset() & PASSWORD) != 0;
	}

	public void setMultiLine(boolean multiLine) {
		setRows(multiLine ? Math.max(2, getRows()) : 1);
	}

	public void setExpandable(boolean expandable) { setGrowByContent(expandable); }

	public void setScrollVisible(boolean visible) {
		setScrollableY(visible);
	}

	/** The theme id of the field. */
	public void setHint(String id) { setUIID(id); }

	// ------------------------------------------------------------------ editing

	/** Keeps the text as it is now. */
	public void commit() {
		pendingCommit = false;
		editing = false;
		committedText = getText();
		showCommands(false);
		repaint();
	}

	/** Returns to the last committed text. */
	public void rollback() {
		pendingCommit = false;
		editing = false;
		super.setText(committedText);
		cursorPosition = committedText.length();
		showCommands(false);
		repaint();
	}

	public void finishEditing() { commit(); }

	/** Deletes the character before the cursor. */
	public void deleteLastChar() {
		String t = getText();
		if (cursorPosition > 0 && t.length() > 0) {
			String nt = t.substring(0, cursorPosition - 1) + t.substring(cursorPosition);
			int pos = cursorPosition - 1;
			super.setText(nt);
			cursorPosition = pos;
			dirty = true;
		}
	}

	/** Opens the platform editor on the text, as FIRE does. */
	public void fire() {
		notifyListener();
	}

	/**
	 * Typed in place: a key with a positive code is a character at the cursor. The keypad's digit
	 * keys type by multi-tap (2 "abc2", ... 0 " 0", 1 the allowed characters and "1"): the same
	 * key again within MULTI_TAP_MS replaces the pending character with the next one. In numeric
	 * mode only digits go in, as they are. The clear key runs the delete command. Other keys go on
	 * down the chain.
	 */
	public void keyPressed(int keyCode) {
		if (keyCode == CLEAR_KEY && isEditable()) {
			deleteCommand.onAction(new CommandEvent(deleteCommand));
		} else if (keyCode <= 0 || !isEditable() || !typeKey(keyCode)) {
			super.keyPressed(keyCode);
		}
	}

	private boolean typeKey(int key) {
		boolean digit = key >= '0' && key <= '9';
		boolean numeric = (getScrollOffset() & NUMERIC) != 0;
		if (numeric && !digit) {
			return false;
		}
		String letters = !digit || numeric ? null
				: key == '1' && allowedChars != null ? new String(allowedChars) + "1" : KEY_LETTERS[key - '0'];
		long now = System.currentTimeMillis();
		String t = getText();
		int pos = cursorPosition;
		if (letters != null && pendingCommit && key == lastKey && now - lastKeyTime < MULTI_TAP_MS && pos > 0) {
			int next = (letters.indexOf(t.charAt(pos - 1)) + 1) % letters.length();
			t = t.substring(0, pos - 1) + letters.charAt(next) + t.substring(pos);
		} else if (t.length() < maxSize) {
			t = t.substring(0, pos) + (letters != null ? letters.charAt(0) : (char) key) + t.substring(pos);
			pos++;
		} else {
			return true;
		}
		super.setText(t);
		cursorPosition = pos;
		pendingCommit = letters != null;
		lastKey = key;
		lastKeyTime = now;
		editing = true;
		dirty = true;
		showCommands(true);
		return true;
	}

	/** Puts the field's commands on its screen while it is typed into, and takes them off. */
	private void showCommands(boolean show) {
		Screen s = getParentForm();
		if (s != null && show) {
			s.addCommand(okCommand);
			s.addCommand(deleteCommand);
		} else if (s != null) {
			s.removeCommand(deleteCommand);
			s.removeCommand(okCommand);
		}
	}

	protected void focusLost() {
		showCommands(false);
	}

	// accessors for the field's editing commands
	static void setEditing(TextField f, boolean editing) {
		f.editing = editing;
	}

	static void setLastKeyTime(TextField f, long time) {
		f.lastKeyTime = time;
	}

	static void setPendingCommit(TextField f, boolean pending) {
		f.pendingCommit = pending;
	}

	static void setDirty(TextField f, boolean dirty) {
		f.dirty = dirty;
	}

	static void setSending(TextField f, boolean sending) {
		f.sending = sending;
	}

	static void setSentAt(TextField f, long time) {
		f.sentAt = time;
	}

	// ------------------------------------------------------------------ painting and size

	public void paint(GraphicsCanvas g) {
		if (getRows() > 1) {
			super.paint(g);
		} else {
			UIManager.getInstance().getLookAndFeel().paintArea(g, this);
		}
	}

	protected Size createPeerFocusable() {
		if (getRows() > 1) {
			return super.createPeerFocusable();
		}
		return UIManager.getInstance().getLookAndFeel().getScrollAreaSize(this);
	}
}
