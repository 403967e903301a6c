/*
 * Renderer that builds two fixed row layouts once and returns one of them for every list row,
 * changing only its text. The constructor fills leftPanel, returned for unselected rows, and
 * rightPanel, returned for selected rows. Each gets a label built from one of the item view's
 * labels, an image panel sized by ScaleLayout with a text label beside the image, and a label
 * built from the view's title or footer label. The constructor also rescales the view's thumbnail
 * and content images to fit the screen width and writes them back into the view.
 */
package unnamed;

/**
 * Custom list cell renderer for the content list items.
 */
final class ListItemRenderer implements ItemFactory {

    /**
     * Row returned for unselected items.
     */
    private Container leftPanel = new Container();
    /**
     * Text label of the unselected row; createItem writes each unselected item's label here.
     */
    private Label leftImage = new Label();
    /**
     * Row returned for selected items.
     */
    private Container rightPanel = new Container();
    /**
     * Text label of the selected row; createItem writes the selected item's label here.
     */
    private Label rightImage;

    public ListItemRenderer(ItemView view, Screen screen) {
        Style iconStyle;
        leftImage
                .getStyle()
                .setAlignment(0);
        leftImage
                .getStyle()
                .setBackground(ColorUtil.getBackgroundColor());
        leftImage
                .getStyle()
                .setForeground(0xffffff);
        leftImage
                .getStyle()
                .setMargin(0, 0, 0, 0);
        leftImage
                .getStyle()
                .setPadding(0, 0, 0, 0);
        leftImage
                .getStyle()
                .setFont(view.controller.bundle.getFont(AppConfig.HIVEA_MESSAGE_FONT_KEY));
        rightImage = new Label();
        rightImage
                .getStyle()
                .setAlignment(0);
        rightImage
                .getStyle()
                .setBackground(ColorUtil.getBackgroundColor());
        rightImage
                .getStyle()
                .setForeground(0xffffff);
        rightImage
                .getStyle()
                .setMargin(0, 0, 0, 0);
        rightImage
                .getStyle()
                .setPadding(0, 0, 0, 0);
        rightImage
                .getStyle()
                .setFont(view.controller.bundle.getFont(AppConfig.HIVEA_MESSAGE_FONT_KEY));
        Label sd;
        sd = new Label(view.loadingLabel);
        iconStyle = sd.getStyle();
        iconStyle.setAlignment(0);
        iconStyle = sd.getStyle();
        iconStyle.setBackground(ColorUtil.getBackgroundColor());
        iconStyle = sd.getStyle();
        iconStyle.setMargin(0, 0, 0, 0);
        iconStyle = sd.getStyle();
        iconStyle.setPadding(0, 0, 0, 0);
        this.leftPanel.add(sd);
        sd = new Label(view.countLabel);
        iconStyle = sd.getStyle();
        iconStyle.setAlignment(0);
        iconStyle = sd.getStyle();
        iconStyle.setBackground(ColorUtil.getBackgroundColor());
        iconStyle = sd.getStyle();
        iconStyle.setMargin(0, 0, 0, 0);
        iconStyle = sd.getStyle();
        iconStyle.setPadding(0, 0, 0, 0);
        this.rightPanel.add(sd);
        // The image width is the screen width minus the widths of the two labels placed beside it
        // and 10 pixels; for example, a 240-pixel screen with labels 40 and 60 wide gives 130. The
        // height is kept, and the view's field is replaced by the scaled image.
        view.thumbnail = view.thumbnail.scale(screen.getWidth() - view.loadingLabel.getWidth() - view.titleLabel.getWidth() - 10, view.thumbnail.getHeight());
        view.contentImage = view.contentImage.scale(screen.getWidth() - view.countLabel.getWidth() - view.footerLabel.getWidth() - 10, view.contentImage.getHeight());
        Container panel1 = new Container();
        Label label = new Label(view.thumbnail);
        iconStyle = label.getStyle();
        iconStyle.setAlignment(0);
        iconStyle = label.getStyle();
        iconStyle.setBackground(ColorUtil.getBackgroundColor());
        iconStyle = label.getUnselectedStyle();
        iconStyle.setMargin(0, 0, 0, 0);
        iconStyle = label.getUnselectedStyle();
        iconStyle.setPadding(0, 0, 0, 0);
        iconStyle = label.getSelectedStyle();
        iconStyle.setMargin(0, 0, 0, 0);
        iconStyle = label.getSelectedStyle();
        iconStyle.setPadding(0, 0, 0, 0);
        // ScaleLayout is given the scaled image's size, so the panel is laid out at that size.
        panel1.setLayout(new ScaleLayout(view.thumbnail.getWidth(), view.thumbnail.getHeight()));
        panel1.add(label);
        Container panel2 = new Container();
        label = new Label(view.contentImage);
        iconStyle = label.getStyle();
        iconStyle.setAlignment(0);
        iconStyle = label.getStyle();
        iconStyle.setBackground(ColorUtil.getBackgroundColor());
        iconStyle = label.getStyle();
        iconStyle.setMargin(0, 0, 0, 0);
        iconStyle = label.getStyle();
        iconStyle.setPadding(0, 0, 0, 0);
        panel2.setLayout(new ScaleLayout(view.contentImage.getWidth(), view.contentImage.getHeight()));
        panel2.add(label);
        Label titleLabel = new Label(view.titleLabel);
        iconStyle = titleLabel.getStyle();
        iconStyle.setAlignment(0);
        iconStyle = titleLabel.getStyle();
        iconStyle.setBackground(ColorUtil.getBackgroundColor());
        iconStyle = titleLabel.getStyle();
        iconStyle.setMargin(0, 0, 0, 0);
        iconStyle = titleLabel.getStyle();
        iconStyle.setPadding(0, 0, 0, 0);
        Label footerLabel = new Label(view.footerLabel);
        iconStyle = footerLabel.getStyle();
        iconStyle.setAlignment(0);
        iconStyle = footerLabel.getStyle();
        iconStyle.setBackground(ColorUtil.getBackgroundColor());
        iconStyle = footerLabel.getStyle();
        iconStyle.setMargin(0, 0, 0, 0);
        iconStyle = footerLabel.getStyle();
        iconStyle.setPadding(0, 0, 0, 0);
        panel1.add(this.leftImage);
        panel2.add(this.rightImage);
        this.leftPanel.add(panel1);
        this.rightPanel.add(panel2);
        this.leftPanel.add(titleLabel);
        this.rightPanel.add(footerLabel);
        // Both text labels get the same gap and indent, so rows line up whether selected or not.
        this.leftImage.setGap(10);
        this.rightImage.setGap(10);
        this.leftImage.setIndent(8);
        this.rightImage.setIndent(8);
    }

    /**
     * Every call returns one of the same two containers, so a row must be drawn before the next
     * one is requested. item must be a CommandInfo, whose label becomes the row text.
     */
    public Component createItem(ItemList list, Object item, int index, boolean selected) {
        CommandInfo cmd = (CommandInfo) item;
        if (selected) {
            this.rightImage.setText(cmd.getLabel());
            return this.rightPanel;
        } else {
            this.leftImage.setText(cmd.getLabel());
            return this.leftPanel;
        }
    }

    /**
     * No component is supplied for empty rows.
     */
    public Component createEmptyItem() {
        return null;
    }

}
