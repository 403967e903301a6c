/*
 * List row showing a folder or image icon beside a text label, with a disabled check box for image
 * rows. On the action key it reports to the ListModel registered through handleEvent: folder rows
 * send code 0 with the label, image rows toggle the box and send 1 when it is now selected or 2
 * when cleared. Without a registered model the box still toggles but nothing is reported.
 */
package unnamed;

public final class FileEntry extends Container implements EventHandler {
    /**
     * Both icons are loaded once, when the class is initialized, and shared by every row.
     */
    private static Image folderIcon = FlickrNavigator.getInstance().getResources().getImage("folder");
    private static Image imageIcon = FlickrNavigator.getInstance().getResources().getImage("image");
    public String label;
    public int kind;
    private ListModel listener;
    private CheckBoxItem checkBox;

    public FileEntry(String label) {
        this(label, 0);
    }

    public FileEntry(String label, int kind) {
        this.label = label;
        this.kind = kind;
        this.setLayout(new BorderLayoutManager());
        Label iconLabel = new Label();
        Container iconBox = new Container(new BoxLayout(1));
        this.checkBox = new CheckBoxItem("");
        // Disabled so CheckBoxItem.togglePressed leaves the flag alone; onKeyEvent changes it
        // through setSelected.
        this.checkBox.setEnabled(false);
        // Kind 0 gets the folder icon, kind 1 the image icon plus the check box; any other kind
        // leaves the icon label empty.
        if (this.kind == 0) {
            iconLabel.setIcon(folderIcon);
        } else if (this.kind == 1) {
            iconLabel.setIcon(imageIcon);
            iconBox.addComponent(this.checkBox);
        }

        iconBox.addComponent(iconLabel);
        this.addLayoutComponent("West", iconBox);
        Label textLabel = new Label(this.label);
        iconLabel.getStyle().setTransparency(0);
        textLabel.getStyle().setTransparency(0);
        this.addLayoutComponent("Center", textLabel);
        this.setType("TweetDetail");
        this.setFocusable(true);
        this.setEnabled(true);
        this.getPressedStyle().setBgColor(12307677);
    }

    public final void onKeyEvent(int keyCode) {
        super.onKeyEvent(keyCode);
        if (Display.getInstance().getAction(keyCode) == 8) {
            if (this.kind == 0) {
                if (this.listener != null) {
                    this.listener.notifyChanged(0, this.label);
                }
            } else if (this.kind == 1) {
                this.checkBox.setSelected(!this.checkBox.isSelected());
                if (this.listener != null && this.checkBox.isSelected()) {
                    this.listener.notifyChanged(1, this.label);
                } else if (this.listener != null) {
                    this.listener.notifyChanged(2, this.label);
                }
            }
        }
    }

    public final void handleData(Object data) {
    }

    public final void handleEvent(ListModel listener) {
        this.listener = listener;
    }
}
