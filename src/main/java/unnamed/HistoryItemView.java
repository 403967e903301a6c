/*
 * Serves as the cell for the file browser list by refilling one icon label and one text label on
 * each call. The list calls createItem with data, position and a selected flag, which goes to
 * fetchPage. Only the background colour and border are reset on every call, so anything a branch
 * does not set keeps the previous row's value.
 */
package unnamed;

import javax.microedition.io.file.FileConnection;

/**
 * One row view is reused for the file browser. Strings draw as drives, FileConnections as folders
 * or files, and Image as an icon only. fetchPage returns this same instance every time.
 */
final class HistoryItemView extends Container implements PageSource, ItemFactory {

    private Label iconLabel;
    private Label textLabel;
    private final FileBrowser2 browser;

    public HistoryItemView(FileBrowser2 browser) {
        this.browser = browser;
        textLabel = new Label();
        iconLabel = new Label();

        Style textStyle = textLabel.getStyle();
        textStyle.setBgTransparency(0);

        Style iconStyle = iconLabel.getStyle();
        iconStyle.setBgTransparency(0);

        textStyle = textLabel.getStyle();
        // The row font comes from the browser controller's bundle entry "menuFont".
        textStyle.setFont(browser.controller.bundle.getFont("menuFont"));

        addComponent(iconLabel);
        addComponent(textLabel);
    }

    public final Component fetchPage(Object obj, int unused, boolean unused2) {
        // A null entry returns the view unchanged, still showing whatever row was filled last.
        if (obj == null) {
            return this;
        }

        Style style = getStyle();
        // The colour is set on every call. Transparency decides whether it shows: 100 when
        // selected, 0 otherwise. The border goes too; a selected drive row sets it again.
        style.setBgColor(11493734);
        style.setBorder(null);

        if (obj instanceof String) {
            StringBuffer nameBuf = new StringBuffer(obj.toString());
            int offset = 0;
            int pos;

            // Only the first '/' is removed: "C:/" becomes "C:", and "a/b/" becomes "ab/".
            if ((pos = nameBuf.toString().indexOf('/')) > -1) {
                nameBuf.deleteCharAt(pos);
            }

            // Drive rows use the browser's commandBar image as their icon.
            iconLabel.setIcon(browser.commandBar);
            textLabel.setText(nameBuf.toString());

            if (unused2) {
                style = getStyle();
                style.setBgTransparency(100);
                style = getStyle();
                style.setBorder(Theme.createRoundBorder(6, 6, 11493734));
            } else {
                style = getStyle();
                style.setBgTransparency(0);
            }
        } else if (obj instanceof FileConnection) {
            FileConnection fileRef = (FileConnection) obj;
            StringBuffer nameBuf = new StringBuffer(fileRef.getName());
            int offset = 0;
            int pos;

            if ((pos = nameBuf.toString().indexOf('/')) > -1) {
                nameBuf.deleteCharAt(pos);
            }

            // Directories get leftBar as icon and plain files get rightBar.
            if (fileRef.isDirectory()) {
                iconLabel.setIcon(browser.leftBar);
                textLabel.setText(nameBuf.toString());
            } else {
                iconLabel.setIcon(browser.rightBar);
                textLabel.setText(nameBuf.toString());
            }

            // Selected files and folders change only transparency, so they get no rounded border.
            if (unused2) {
                style = getStyle();
                style.setBgTransparency(100);
            } else {
                style = getStyle();
                style.setBgTransparency(0);
            }
        } else if (obj instanceof Image) {
            iconLabel.setIcon((Image) obj);
            // Clearing the text stops the previous row's name from showing next to an icon-only
            // entry.
            textLabel.setText((String) null);

            if (unused2) {
                style = getStyle();
                style.setBgTransparency(100);
            } else {
                style = getStyle();
                style.setBgTransparency(0);
            }
        }

        return this;
    }

    /**
     * Returns null, and createEmptyItem below returns the same.
     */
    public final Component newPage() {
        return null;
    }

    /**
     * The list argument is not used; position and selection pass straight to fetchPage.
     */
    public final Component createItem(ListBox list, Object data, int position, boolean isSelected) { return fetchPage(data, position, isSelected); }

    public final Component createEmptyItem() { return newPage(); }
}
