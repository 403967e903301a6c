/*
 * Check-box button typed "CheckBox" that keeps its own selected flag, flips it on press only while
 * enabled, and hands painting and preferred size to the current theme's look-and-feel, which reads
 * the flag through isSelected.
 */
package unnamed;

public final class CheckBoxItem extends Button {
    private boolean selected = false;

    public CheckBoxItem(String text) {
        this(text, null);
    }

    public CheckBoxItem() {
        this("");
    }

    private CheckBoxItem(String text, Image icon) {
        super(text, icon);
        this.setType("CheckBox");
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final boolean isChecked() {
        return isSelected();
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
        // Works whether or not the box is enabled, so an owner can drive a disabled box, as
        // FileEntry does; refresh makes the new state show.
        this.refresh();
    }

    final void togglePressed() {
        if (this.isEnabled()) {
            this.selected = !this.selected;
        }

        super.togglePressed();
    }

    public final void paint(GraphicsCanvas graphics) {
        Theme.getInstance().getLookAndFeel().drawCheckBox(graphics, this);
    }

    protected final Size getPreferredSize() {
        return Theme.getInstance().getLookAndFeel().getCheckBoxPreferredSize(this);
    }

    protected final String describe() {
        return super.describe() + ", selected = " + this.selected;
    }

    public final int getPreferredWidth() {
        ScrollBarBase lookAndFeel = Theme.getInstance().getLookAndFeel();
        if (lookAndFeel instanceof ThemedScrollBarBase) {
            ThemedScrollBarBase renderer = (ThemedScrollBarBase) lookAndFeel;
            Object[] images = null;
            if (null != null) {
                int index = this.selected ? 1 : 0;
                return super.getPreferredWidth() - ((Image) images[index]).getWidth();
            }
        }

        // Example: a button preferred width of 80, gap 4 and icon width 16 give 80 − (4 + 16) =
        // 60.
        return super.getPreferredWidth() - (this.getGap() + this.getIconWidth());
    }
}
