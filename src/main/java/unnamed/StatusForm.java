/*
 * List cell renderer that reuses one container for every row: a text label plus an icon label
 * whose image, taken from the owning InfoScreen, marks the selected row. Its height follows the
 * owner's aboutImage.
 */
package unnamed;

final class StatusForm extends Container implements ItemFactory {
    private Label statusLabel;
    private Label buttonBar;
    private final InfoScreen owner;

    public StatusForm(InfoScreen owner, Screen parent) {
        this.owner = owner;
        this.setLayout(new ScaleLayout(parent.getScreenWidth(), owner.aboutImage.getHeight()));
        this.getStyle().setTransparency(0);
        this.getStyle().setBorder(ColorUtil.createEmpty());

        this.statusLabel = new Label();
        this.statusLabel.getStyle().setTransparency(0);
        this.statusLabel.getStyle().setPadding(0, 0, 0, 0);
        this.statusLabel.getStyle().setMargin(0, 0, 0, 0);
        this.statusLabel.setX(6);
        this.statusLabel.setY(30);
        this.statusLabel.getStyle().setFont(owner.controller.bundle.getFont(AppConfig.INFO_MENU_FONT_KEY));
        this.statusLabel.getStyle().setFgColor(AppConfig.WHITE);

        this.buttonBar = new ViewSizeProvider(this, owner);
        this.buttonBar.getStyle().setBorder(ColorUtil.createEmpty());
        this.buttonBar.getStyle().setTransparency(0);
        this.addComponent(this.buttonBar);
        this.addComponent(this.statusLabel);
    }

    /**
     * Returns this same instance for every row, rewritten with the row's text; a selected row is
     * made visible with leftSelectedImage, any other row is set invisible and given aboutImage.
     */
    public final Component createItem(ListBox list, Object state, int index, boolean isSelected) {
        this.statusLabel.setText(state.toString());
        if (isSelected) {
            this.setVisible(true);
            this.buttonBar.setIcon(this.owner.leftSelectedImage);
        } else {
            this.setVisible(false);
            this.buttonBar.setIcon(this.owner.aboutImage);
        }
        return this;
    }

    /**
     * Returns null; no empty-row placeholder is built.
     */
    public final Component createEmptyItem() {
        return null;
    }

    /**
     * Static accessor for the owner, for other classes in the package.
     */
    static InfoScreen getOwner(StatusForm form) {
        return form.owner;
    }
}
