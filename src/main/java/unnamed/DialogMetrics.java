/*
 * Computes, once when the class is first used, fixed margins, a row height and the content area
 * left inside the margins on the current display; other code reads these as static fields.
 */
package unnamed;

public final class DialogMetrics {
    public static int verticalMargin;
    public static int rowHeight;
    public static int contentWidth;
    public static int contentHeight;
    private static int horizontalMargin;

    static {
        DialogMetrics.horizontalMargin = 10;
        DialogMetrics.verticalMargin = 50;
        DialogMetrics.rowHeight = 30;
        // Example: a 240-pixel-wide display gives 240 - 2 * 10 = 220, and a 320-pixel-high one
        // gives 320 - 2 * 50 = 220 for contentHeight.
        DialogMetrics.contentWidth = Display.getInstance().getDisplayWidth() - (DialogMetrics.horizontalMargin * 2);
        DialogMetrics.contentHeight = Display.getInstance().getDisplayHeight() - (DialogMetrics.verticalMargin * 2);
    }

    public DialogMetrics() {
        super();
    }
}
