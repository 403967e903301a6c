/*
 * Fills one reusable row of the news list. An image panel sits beside an inner panel that stacks
 * the title and description. The constructor styles both labels and crops the selected and
 * unselected backgrounds to the space left by the image. fetchPage fills the texts and icon from
 * the news item and imageList, and chooses the background by the selected flag.
 */
package unnamed;

final class NewsCellRenderer extends Container implements PageSource {

    private final NewsScreen newsScreen;
    Screen parentScreen;
    private Container innerPanel;
    Label imageLabel;
    private Label titleLabel;
    private Label descriptionLabel;
    private Image highlightBg;
    private Image normalBg;

    public NewsCellRenderer(NewsScreen newsScreen, Screen parentScreen) {
        this.newsScreen = newsScreen;
        this.parentScreen = parentScreen;
        // Image and text side by side, also where the list is narrower than the screen.
        setLayout(new BoxLayout(1));

        // The image side is a WideContentPanel given this renderer, the screen image and the news
        // screen; the inner panel is a ContentRegionPanel.
        imageLabel = new WideContentPanel(this, newsScreen.screenImage, newsScreen);
        innerPanel = new ContentRegionPanel(this, newsScreen);

        innerPanel.setLayout(new BoxLayout(2));

        Font titleStyle = newsScreen.controller.bundle
                .getFont(AppConfig.NEWS_TITLE_KEY);
        Font menuStyle = newsScreen.controller.bundle
                .getFont(AppConfig.MENU_FONT_KEY);

        Style imageStyle = imageLabel.getStyle();
        imageStyle.setBgTransparency(0);
        imageStyle.setMargin(3, 0);

        descriptionLabel = new Label();
        titleLabel = new Label();

        Style descStyle = descriptionLabel.getStyle();
        descStyle.setBgTransparency(0);
        descStyle.setFont(menuStyle);
        descStyle.setFgColor(16777215);

        // The title uses the news-title font from the bundle and AppConfig.SECONDARY_COLOR; the
        // description uses the menu font.
        Style titleStyleObj = titleLabel.getStyle();
        titleStyleObj.setBgTransparency(0);
        titleStyleObj.setFont(titleStyle);
        titleStyleObj.setFgColor(AppConfig.SECONDARY_COLOR);
        // Padding and margin are set one index at a call, so each side of the title, description
        // and inner panel ends with the last value given for its index.
        titleStyleObj.setPadding(1, 15);

        Style descPadding = descriptionLabel.getStyle();
        descPadding.setPadding(1, 15);

        Style titlePadding = titleLabel.getStyle();
        titlePadding.setMargin(1, 5);

        Style descPadding2 = descriptionLabel.getStyle();
        descPadding2.setMargin(1, 5);

        Style titlePadding2 = titleLabel.getStyle();
        titlePadding2.setPadding(2, 0);

        Style descPadding3 = descriptionLabel.getStyle();
        descPadding3.setPadding(0, 0);

        Style descPadding4 = descriptionLabel.getStyle();
        descPadding4.setMargin(0, 0);

        Style containerPadding = innerPanel.getStyle();
        containerPadding.setPadding(1, 5);

        Style containerPadding2 = innerPanel.getStyle();
        containerPadding2.setPadding(3, 0);

        Style containerPadding3 = innerPanel.getStyle();
        containerPadding3.setMargin(1, 5);

        Style containerPadding4 = innerPanel.getStyle();
        containerPadding4.setMargin(3, 0);

        // Width is the screen width minus the image width, its padding and margin at index 1, and
        // 10. Example: 240 - 60 - 2 - 3 - 10 = 165. Both backgrounds take placeholderImage's
        // height, so selected and plain cells match.
        highlightBg = newsScreen.placeholderImage
                .subImage(
                        0,
                        0,
                        parentScreen.getScreenWidth()
                                - imageLabel.getWidth()
                                - imageLabel.getStyle().getPadding(1) - 10
                                - imageLabel.getStyle().getMargin(1),
                        newsScreen.placeholderImage.getHeight(), true);

        // Cropped from the placeholder image as the unselected background, the counterpart to
        // highlightBg.
        normalBg = newsScreen.placeholder
                .subImage(
                        0,
                        0,
                        parentScreen.getScreenWidth()
                                - imageLabel.getWidth()
                                - imageLabel.getStyle().getPadding(1) - 10
                                - imageLabel.getStyle().getMargin(1),
                        newsScreen.placeholderImage.getHeight(), true);

        Style boxStyle = innerPanel.getStyle();
        // The highlight is only the starting background; each fetchPage call sets the background
        // again.
        boxStyle.setBgImage(highlightBg);

        imageLabel.getStyle().setBorder(Theme.createLineBorder(2, 3624809));

        innerPanel.addComponent(titleLabel);
        innerPanel.addComponent(descriptionLabel);

        addComponent(imageLabel);
        addComponent(innerPanel);
    }

    /**
     * The cell is as wide as the screen and 10 taller than the screen image, so a 60-high image
     * gives a 70-high row.
     */
    protected final Size calcPreferredSize() {
        return new Size(parentScreen.getScreenWidth(),
                newsScreen.screenImage.getHeight() + 10);
    }

    /**
     * Row 0 shows a fixed title, the news title as description and the first image. Other rows
     * show the news title as title and the body as description. imageList needs an entry for each
     * row index passed in. When unused2 is true, the highlight background is used.
     */
    public final Component fetchPage(Object index, int unused, boolean unused2) {
        ItemInfo news = (ItemInfo) index;

        if (unused == 0) {
            titleLabel.setText("Portal.example");
            descriptionLabel.setText(news.getAuthor());
            imageLabel.setIcon((Image) newsScreen.imageList.get(0));
        } else {
            titleLabel.setText(news.getAuthor());
            descriptionLabel.setText(news.getUrl());
            // Later rows take the image at their own index, so row 3 shows imageList entry 3.
            imageLabel.setIcon((Image) newsScreen.imageList.get(unused));
        }

        if (unused2)
            innerPanel.getStyle().setBgImage(highlightBg);
        else
            innerPanel.getStyle().setBgImage(normalBg);

        return this;
    }

    public final Component newPage() {
        return null;
    }

    /**
     * Static accessor returning a renderer's newsScreen field.
     */
    static NewsScreen getNewsScreen(NewsCellRenderer screen) {
        return screen.newsScreen;
    }
}
