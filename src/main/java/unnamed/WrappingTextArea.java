/*
 * Holds a text string, wraps it into display lines and reports changes through
 * Display.notifyTextChanged. computeLines builds the wrapped lines from the text, the font's width
 * for 'W' and the content width, and caches them until setText clears the cache or the width
 * changes; getLineCount, getLine, getEffectiveRows and relayout all read through it. Key presses
 * move the component's bounds by one line step via ensureVisible, and a key release after the
 * flagged action fires the change notification. Painting and sizing are delegated to the look and
 * feel's scroll-area methods.
 */
package unnamed;

import java.util.Vector;

public class WrappingTextArea extends Component {

    /**
     * Number of lines moved per scroll key press
     */
    private int scrollStep = 1;

    /**
     * Characters replaced by spaces when the text is wrapped into lines
     */
    private String ignoredChars = "\t\r";

    /**
     * Forwarded to Display.notifyTextChanged; the constructor replaces it with the look and feel's
     * scroll offset.
     */
    private int scrollOffset;

    private String text = "";
    /**
     * Never below the current text length: setText raises it to length + 1 when the text is
     * longer.
     */
    private int capacity = defaultWidth;
    private boolean backspaced;
    private boolean wordWrap = true;
    private boolean singleLine;

    private int minRows = 1;
    /**
     * Decided once, at construction, by supportsMultiLine().
     */
    private int maxRows = supportsMultiLine() ? 3 : 1;

    private boolean notifyOnChange = true;

    private static boolean dirty = false;
    private static int defaultWidth = 124;

    private int columns = 3;
    private int rows = 1;
    private static boolean unused = false;
    private int padding = 2;
    /**
     * Cached wrapped lines; null means they must be rebuilt on the next read.
     */
    private Vector lines;
    /**
     * Content width (width minus padding on sides 1 and 3) the cache was built for; a different
     * width forces a rebuild.
     */
    private int cachedWidth = -1;
    private Vector cursorListeners = null;
    private static char averageChar = 'W';

    public WrappingTextArea(final String text) {
        // Capacity starts at the larger of defaultWidth and the text length, so a 200-character
        // text gives 200; rows 1 and columns 3.
        this(text, defaultWidth > text.length() ? defaultWidth : text.length(), 1, 3, 0);
    }

    public WrappingTextArea(final String text, final int rows, final int columns) {
        this(text, defaultWidth, rows, columns, 0);
    }

    public WrappingTextArea(final int rows, final int columns) {
        this("", defaultWidth, rows, columns, 0);
    }

    public WrappingTextArea() {
        this("");
    }

    /**
     * setText runs before rows and columns are assigned, which works because it only clears the
     * line cache without wrapping.
     */
    private WrappingTextArea(final String text, final int maxSize, final int rows, final int columns, final int constraint) {
        setName("TextArea");
        setFocusable(true);

        setLabel(UIManager.getInstance().localize("edit", "Edit"));

        this.capacity = maxSize;
        setText(text);
        this.scrollOffset = 0;

        // rows must be positive, and columns must exceed 1 unless rows is 1; for example rows 2
        // with columns 1 throws.
        if(rows > 0) {
            if(columns > 1 || rows == 1) {
                this.rows = rows;
                this.columns = columns;
            } else {
                throw new IllegalArgumentException("columns must be larger then 1");
            }
        } else {
            throw new IllegalArgumentException("rows must be positive");
        }

        setScrollOffset(UIManager.getInstance().getLookAndFeel().getScrollOffset());
    }

    public final void setScrollOffset(final int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public final int getScrollOffset() {
        return scrollOffset;
    }

    public final void onWidthChanged(final int width) {
        super.onWidthChanged(width);
        // Wrapping depends on width, so the lines are recomputed at once.
        computeLines();
    }

    public void setText(final String t) {
        // A null text is stored as the empty string.
        this.text = t != null ? t : "";
        setChanged(true);
        if(capacity < text.length()) {
            // Example: capacity 124 with a 130-character text becomes 131.
            capacity = text.length() + 1;
        }
        setSelectionStart(0);
        setSelectionEnd(0);
        // Clearing the cache makes the next getLineCount or getLine rewrap the new text.
        lines = null;
        repaint();
    }

    public final String getText() {

        return text;
    }

    public final boolean isNotifyOnChange() {
        return notifyOnChange;
    }

    public void setNotifyOnChange(final boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    public final int getCapacity() {
        return capacity;
    }

    public final void resetCapacity(final int cap) {
        this.capacity = cap;
    }

    public void handleKey(final int keyCode) {

        super.handleKey(keyCode);

        final int gameAction = Display.getInstance().getGameAction(keyCode);
        // The flag is read by handleEnterOrClear on the matching key release.
        backspaced = gameAction == 8;
        final Bounds current  = new Bounds(this.getX(), this.getY(), this.getWidth(), this.getHeight());
        final Font textFont = getStyle().getFont();
        if(gameAction == 6) {
            // Moves down only while the bottom edge is above the wrapped text's height; with font
            // height 12, padding 2 and scrollStep 1, each press shifts a copy of the bounds by 14
            // pixels.
            if(this.getY() + this.getHeight() < (padding + getStyle().getFont().getHeight()) * this.getLineCount()) {
                current.setY(current.getY() + (textFont.getHeight() + padding) * scrollStep);
                ensureVisible(current, this);

                return;
            } else {
                setScrollable(false);
            }
        } else if (gameAction == 1) {
            // Moves up by the same step, clamped at 0, and turns scrolling off once the top is
            // reached.
            if(this.getY() > 0) {
                current.setY(Math.max(0, current.getY() - (textFont.getHeight() + padding) * scrollStep));
                ensureVisible(current, this);
                return;
            } else {
                setScrollable(false);
            }
        }
    }


    protected void onHide() {
        fireChangeIfEnabled();
    }

    protected boolean canNotify() {
        return notifyOnChange;
    }


    public void handleEnterOrClear(final int keyCode) {
        final int gameAction = Display.getInstance().getGameAction(keyCode);

        // Fires at most once per flagged press: the flag is cleared before notifying, and keyCode
        // 10 counts the same as action 8.
        if(notifyOnChange && backspaced && (gameAction == 8 ||
                isNewlineKey( keyCode))) {
            backspaced = false;
            fireChangeIfEnabled();
            return;
        }
    }


    public final boolean hasOverflow() {
        // True only when visible and the bounds' y exceeds the height; updateScrollState turns
        // this into the scrollable flag.
        if( this.isVisible() && this.getBounds().getY() > this.getHeight()) {
            return true;
        }
        return false;
    }

    void fireChangeIfEnabled() {
        if(notifyOnChange) {
            notifyListener();
        }
    }

    final void notifyListener() {

        // Passes capacity, scroll offset and the current text together to the display.
        Display.getInstance().notifyTextChanged(this, this.capacity, this.scrollOffset, this.text);
    }

    public final void onScroll(final int[] first, final int[] second) {
        requestRelayout();
    }

    public final void afterScroll(final int[] first, final int[] second) {
        requestRelayout();
    }

    public void onSizeChanged(final int w, final int h) {

        // A fixed-size component resizes without any notification; otherwise the change is
        // reported when notifyOnChange is set.
        if(this.isFixedSize()) {
            super.onSizeChanged(w, h);
            return;

        }
        super.onSizeChanged(w, h);

        if(notifyOnChange) {
            fireChangeIfEnabled();
        }
    }

    /**
     * Updates the scrolling logic based on the underlying element
     */
    void updateScrollState() {
        super.updateScrollState();
        setScrollable(hasOverflow());
    }

    void resetScrollState() {
        super.resetScrollState();
        setScrollable(false);
    }


    public final int getColumns() {
        return columns;
    }

    public final int getEffectiveRows() {
        if(wordWrap) {
            // With word wrap, a 1-row area holding 4 wrapped lines reports 4.
            return Math.max(rows, getLineCount());
        }
        return rows;
    }

    public final int getRows() {
        return rows;
    }

    public final void setColumns(final int columns) {
        // Marks the component changed but leaves the line cache, which is rebuilt only on a new
        // text or width.
        setChanged(true);
        this.columns = columns;
    }

    public final void setRows(final int rows) {
        setChanged(true);
        this.rows = rows;
    }

    final void relayout()  {

        // Lines are computed first so the parent's layout sees the current line count.
        computeLines();
        super.relayout();

    }

    private Vector computeLines() {
        // The cached lines are returned as long as the content width still matches cachedWidth.
        if(lines == null || cachedWidth != getWidth() - getStyle().getPadding(false, 3) - getStyle().getPadding(false, 1)) {
            lines = new Vector();
            final Style s = getStyle();
            cachedWidth = getWidth() - s.getPadding(false, 3) - s.getPadding(false, 1);
            if(isSingleLine()) {
                lines.addElement(text);
            } else {
                if(text != null && !text.equals("")) {
                    final char[] c = text.toCharArray();

                    int lns = rows;

                    if(wordWrap) {
                        // lines and cachedWidth are already set, so getLineCount here returns the
                        // size of the still-empty vector, and lns ends up equal to rows.
                        lns = Math.max(rows, getLineCount());
                    }
                    final int st = 0;
                    int currentChar = st;

                    final Font f = s.getFont();
                    final int charWidth = f.charWidth(averageChar);

                    final int pad = s.getPadding(false, 3) + s.getPadding(false, 1);
                    int width = getWidth() - pad;
                    // With no laid-out width yet, the wrap width falls back to columns (or the
                    // text length when columns is not positive) times the width of 'W', capped by
                    // the display width minus padding.
                    if(width <= 0) {
                        if(columns <= 0) {
                            width = Math.min(Display.getInstance().getWidth() - pad, text.length() * charWidth);
                        } else {
                            width = Math.min(Display.getInstance().getWidth() - pad, columns * charWidth);
                        }
                    }

                    // At least 1, so the division and hard breaks below never see zero; e.g. width
                    // 100 and a 10-pixel 'W' give 10.
                    final int charsToCount = Math.max(1, width / charWidth);

                    // the first line is assumed to hold at least this many characters
                    final int firstEnd = st + charsToCount;

                    final int textLength = c.length;
                    // Long text reserves room for the vertical scrollbar plus half a character; 50
                    // characters at 10 per line gives 5, which exceeds 2, so width shrinks.
                    if(textLength / charsToCount > Math.max(2, lns)) {
                        width -= UIManager.getInstance().getLookAndFeel().getVerticalSize();

                        width = width - charWidth / 2;
                    }
                    final String possibleIgn = ignoredChars;

                    // Each pass emits one line and advances currentChar past it; the first scan
                    // starts charsToCount characters in, later ones start at currentChar.
                    for(int i = Math.max(Math.min(textLength - 1, firstEnd), 0) ; i < textLength ; i = currentChar) {

                        if(i > textLength) {
                            i = textLength;
                        }

                        int block = -1;
                        String line = "";

                        int inc = i;
                        int pos;
                        for(pos = i ; pos < textLength ; pos++) {
                            final int charCount = pos - currentChar;
                            // The cheap estimate with 'W' widths is tried first; only when it
                            // reaches the width are the real glyph widths measured.
                            final boolean proceed = charCount * charWidth < width ? true : f.charsWidth(c, currentChar, charCount) < width;
                            if(!proceed) {
                                break;
                            }
                            char ch = c[pos];
                            // Tab and carriage return are turned into spaces in this copy of the
                            // characters, so the stored text is unchanged.
                            if(possibleIgn.indexOf(ch) >= 0) {
                                c[pos] = ' ';
                                ch = ' ';

                            }
                            if(ch == ' ' || ch == '\n') {
                                block = pos;
                                if(ch == '\n') {
                                    break;
                                }
                            }
                            inc++;
                        }
                        // Ending at the text's end or on a space or newline counts as a clean
                        // break at pos.
                        if(pos == textLength || c[pos] == ' ' || c[pos] == '\n') {
                            block = pos;
                        }
                        if(block != -1) {
                            // A newline earlier in the segment cuts the line there; the break
                            // character is dropped because currentChar moves past it.
                            final int endNL = indexOfNewline(c, '\n', currentChar, block - currentChar);
                            if(endNL >= 0 && endNL < block) {
                                block = endNL;
                            }
                            // Example with every char 10 pixels wide and 100 pixels of width:
                            // "hello world again" wraps into "hello", "world" and "again".
                            line = new String(c, currentChar, block - currentChar);
                            currentChar = block + 1;
                        } else {
                            int ll = i;

                            // With no break in the forward scan, the code looks backwards from i
                            // for a space, newline or tab to cut at.
                            while(block == -1 && ll >= currentChar) {
                                final char ch = c[ll];
                                if(ch == ' ' || ch == '\n' || ch == '\t') {
                                    block = ll;
                                    final int endNL = indexOfNewline(c, '\n', currentChar, ll - currentChar);
                                    if(endNL >= 0 && endNL < block) {
                                        block = endNL;
                                    }
                                    line = new String(c, currentChar, block - currentChar);
                                    currentChar = block + 1;
                                }
                                ll--;
                            }

                            // No break anywhere: the line is cut hard at inc, raised to at least
                            // 1.
                            if(block == -1) {
                                if(inc <= 0) {
                                    inc = 1;
                                }

                                line = new String(c, currentChar, inc - currentChar);
                                currentChar = inc;
                            }
                        }
                        lines.addElement(line);
                    }
                }
            }
            // Marks the component changed after every rebuild.
            setChanged(true);
        }

        return lines;
    }

    public final int getLineCount() {
        return computeLines().size();
    }

    public final String getLine(final int i) {
        // Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside the wrapped
        // lines.
        return (String)computeLines().elementAt(i);
    }

    /**
     * Returns the first '\n' from st up to, but not including, st + length, or -1 when there is
     * none.
     */
    private static int indexOfNewline(final char[] c, final char nl, int st, final int length) {
        int disp = st;
        while(disp < c.length) {
            if(c[disp] == '\n' && disp < st + length) {
                return disp;
            }
            disp++;
        }
        return -1;
    }

    public final int getLinePadding() {
        return padding;
    }

    /**
     * Painting is done entirely by the look and feel's paintScrollArea.
     */
    public void registerListener(final GraphicsCanvas repaintMutex) {
        UIManager.getInstance().getLookAndFeel().paintScrollArea(repaintMutex, this);
    }

    public void paint(final GraphicsCanvas g) { registerListener(g); }

    /**
     * Uses the unfocused scroll-area size from the look and feel.
     */
    protected Size getScrollDimension() { return createPeer(); }

    protected Size createPeerFocusable() {
        return UIManager.getInstance().getLookAndFeel().getScrollAreaSize(this, true);
    }

    protected final Size createPeer() {
        return UIManager.getInstance().getLookAndFeel().getScrollAreaSize(this, false);
    }

    final void onInit() {

    }

    void setTextAndSync(final String text) {
        setText(text);
        getText();
    }

    public final void setWordWrap(final boolean wordWrap) {
        this.wordWrap = wordWrap;
    }

    /**
     * Growing by content is the same switch as word wrap.
     */
    public void setGrowByContent(final boolean grow) { setWordWrap(grow); }

    /**
     * Editability is stored as the notifyOnChange flag.
     */
    public void setEditable(final boolean editable) { setNotifyOnChange(editable); }

    public boolean isEditable() { return isNotifyOnChange(); }

    /**
     * Release events go to handleEnterOrClear, which completes the flagged-press notification.
     */
    public void handleKeyRelease(final int keyCode) { handleEnterOrClear(keyCode); }


    public static char getAverageChar() {
        return averageChar;
    }

    /**
     * Sets singleLine to false whatever b is.
     */
    public final void clearSingleLine(final boolean b) {
        this.singleLine = false;
    }

    public boolean isSingleLine() {
        return this.singleLine;
    }

    public final int getMinRows() {
        return minRows;
    }

    public final int getMaxRows() {
        return maxRows;
    }

    public boolean isTraversable() {
        return false;
    }

    public int getSelectedIndex() {
        return -1;
    }

    public boolean isSelectable() {
        return false;
    }

    public String getHint() {
        return null;
    }

    public String[] getChoices() {
        return null;
    }

    public boolean isMultiSelect() {
        return false;
    }

    /**
     * Only keyCode 10 counts as a newline key.
     */
    protected static boolean isNewlineKey(int keyCode) {
        if (keyCode == 10) {
            return true;
        }
        return false;
    }
}
