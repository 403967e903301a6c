/*
 * Builds four fixed row layouts once: even, odd, even-selected and odd-selected list rows. For
 * each list index it hands back one of them after swapping in that index's thumbnail and text.
 * Each row places a rounded background bar, an image label and a text label at absolute positions.
 * Even rows put the image at the left and odd rows mirror it to the right. createItem reuses the
 * same four containers for every index, so a returned row shows only the data of the latest call
 * for its kind.
 */
package unnamed;

final class CategoryCellRenderer implements ItemFactory {
    /**
     * Prebuilt rows, one per parity and selection state; createItem returns these same objects
     * rather than new ones.
     */
    private Container evenPanel;
    private Container oddPanel;
    private Container evenSelectedPanel;
    private Container oddSelectedPanel;
    /**
     * Image labels, one per row, whose image createItem replaces on each call.
     */
    private Label evenTitle;
    private Label oddTitle;
    private Label evenSelectedTitle;
    private Label oddSelectedTitle;
    /**
     * Text labels drawn over the bar; createItem sets them to the item's first string.
     */
    private Label evenArrow;
    private Label oddArrow;
    private Label evenSelectedArrow;
    private Label oddSelectedArrow;
    /**
     * Font for the bar text; its height is also used to centre that text vertically.
     */
    private Font categoryFont;
    /**
     * Screen that supplies the width and the thumbnailSize image used to size the rows, and the
     * thumbnails list that createItem reads.
     */
    private final WallpaperScreen2 owner;

    public CategoryCellRenderer(WallpaperScreen2 wallpaperScreen, Screen baseScreen) {
        this.owner = wallpaperScreen;
        this.categoryFont = wallpaperScreen.controller.bundle.getNamedFont("categoryFont");
        // Each row is the screen width less 20 wide and as tall as the thumbnailSize image, so
        // every cell gets the same height.
        Container evenRow = new Container(new ScaleLayout(wallpaperScreen.getWidth() - 20, wallpaperScreen.thumbnailSize.getHeight()));
        this.evenTitle = new Label();
        // The thumbnailSize image is set first so the label's width is available for the bar width
        // computed below; createItem later replaces it.
        this.evenTitle.setImage(wallpaperScreen.thumbnailSize);
        this.evenTitle.getStyle().setBackgroundColor(ColorUtil.createColor(8, 8, 14408667));
        // Even rows keep the image 10 in from the left edge.
        this.evenTitle.setX(10);
        Label evenBackgroundLabel = new Label();
        // Bar width is the screen width less the image label width less 20, and its height is 30;
        // a 240-wide screen with a 60-wide image gives a 160 by 30 bar.
        Image evenBackground = Image.create((wallpaperScreen.getWidth() - this.evenTitle.getWidth()) - 20, 30, -1);
        GraphicsCanvas evenGraphics = evenBackground.getGraphics();
        evenGraphics.setColor(14408667);
        evenGraphics.fillRoundRect(0, 0, evenBackground.getWidth(), evenBackground.getHeight(), 20, 20);
        evenBackgroundLabel.setImage(evenBackground);
        // The bar starts where the thumbnail ends and is centred vertically; for a 50-high
        // thumbnail, y = 25 - 15 = 10.
        evenBackgroundLabel.setX(wallpaperScreen.thumbnailSize.getWidth());
        evenBackgroundLabel.setY((wallpaperScreen.thumbnailSize.getHeight() / 2) - (evenBackground.getHeight() / 2));
        this.evenArrow = new Label();
        this.evenArrow.getStyle().setAlignment(0);
        this.evenArrow.getStyle().setBackgroundColor(ColorUtil.getBackgroundColor());
        this.evenArrow.getStyle().setFont(this.categoryFont);
        this.evenArrow.setX(evenBackgroundLabel.getX() + 10);
        // Text is centred inside the 30-high bar; with a 14-high font and the bar at y 10, y = 10
        // + (15 - 7) = 18.
        this.evenArrow.setY(evenBackgroundLabel.getY() + ((evenBackground.getHeight() / 2) - (this.categoryFont.getHeight() / 2)));
        // The background label is appended before the image and text labels.
        evenRow.append(evenBackgroundLabel);
        evenRow.append(this.evenTitle);
        evenRow.append(this.evenArrow);
        this.evenPanel = evenRow;
        Container oddRow = new Container(new ScaleLayout(wallpaperScreen.getWidth() - 20, wallpaperScreen.thumbnailSize.getHeight()));
        this.oddTitle = new Label();
        this.oddTitle.setImage(wallpaperScreen.thumbnailSize);
        this.oddTitle.getStyle().setBackgroundColor(ColorUtil.createColor(8, 8, 14408667));
        // Odd rows right-align the image; a 240-wide screen and a 60-wide image give x = 240 - 60
        // - 30 = 150.
        this.oddTitle.setX((wallpaperScreen.getWidth() - this.oddTitle.getWidth()) - 30);
        Label oddBackgroundLabel = new Label();
        Image oddBackground = Image.create((wallpaperScreen.getWidth() - this.oddTitle.getWidth()) - 20, 30, -1);
        GraphicsCanvas oddGraphics = oddBackground.getGraphics();
        oddGraphics.setColor(14408667);
        oddGraphics.fillRoundRect(0, 0, oddBackground.getWidth(), oddBackground.getHeight(), 20, 20);
        // The bar ends 20 past the image's left edge, so it runs under the image; image x 150 and
        // bar width 160 give bar x = 150 - 160 + 20 = 10.
        oddBackgroundLabel.setX((this.oddTitle.getX() - oddBackground.getWidth()) + 20);
        oddBackgroundLabel.setY((wallpaperScreen.thumbnailSize.getHeight() / 2) - (oddBackground.getHeight() / 2));
        this.oddArrow = new Label();
        this.oddArrow.getStyle().setAlignment(0);
        this.oddArrow.getStyle().setBackgroundColor(ColorUtil.getBackgroundColor());
        this.oddArrow.getStyle().setFont(this.categoryFont);
        // As in the even row, the text starts 10 in from the bar's left edge, so it sits at the
        // left end of the bar on both sides.
        this.oddArrow.setX(oddBackgroundLabel.getX() + 10);
        this.oddArrow.setY(oddBackgroundLabel.getY() + ((oddBackground.getHeight() / 2) - (this.categoryFont.getHeight() / 2)));
        oddBackgroundLabel.setImage(oddBackground);
        oddRow.append(oddBackgroundLabel);
        oddRow.append(this.oddTitle);
        oddRow.append(this.oddArrow);
        this.oddPanel = oddRow;
        // Selected rows repeat the even and odd geometry exactly; only the colour passed to the
        // image label background and to the bar fill differs.
        Container evenSelectedRow = new Container(new ScaleLayout(wallpaperScreen.getWidth() - 20, wallpaperScreen.thumbnailSize.getHeight()));
        this.evenSelectedTitle = new Label();
        this.evenSelectedTitle.setImage(wallpaperScreen.thumbnailSize);
        this.evenSelectedTitle.getStyle().setBackgroundColor(ColorUtil.createColor(8, 8, 9427198));
        this.evenSelectedTitle.setX(10);
        Label evenSelectedBackgroundLabel = new Label();
        Image evenSelectedBackground = Image.create((wallpaperScreen.getWidth() - this.evenSelectedTitle.getWidth()) - 20, 30, -1);
        GraphicsCanvas evenSelectedGraphics = evenSelectedBackground.getGraphics();
        evenSelectedGraphics.setColor(9427198);
        evenSelectedGraphics.fillRoundRect(0, 0, evenSelectedBackground.getWidth(), evenSelectedBackground.getHeight(), 20, 20);
        evenSelectedBackgroundLabel.setX(wallpaperScreen.thumbnailSize.getWidth());
        evenSelectedBackgroundLabel.setY((wallpaperScreen.thumbnailSize.getHeight() / 2) - (evenSelectedBackground.getHeight() / 2));
        this.evenSelectedArrow = new Label();
        this.evenSelectedArrow.getStyle().setAlignment(0);
        this.evenSelectedArrow.getStyle().setBackgroundColor(ColorUtil.getBackgroundColor());
        this.evenSelectedArrow.getStyle().setFont(this.categoryFont);
        this.evenSelectedArrow.setX(evenSelectedBackgroundLabel.getX() + 10);
        this.evenSelectedArrow.setY(evenSelectedBackgroundLabel.getY() + ((evenSelectedBackground.getHeight() / 2) - (this.categoryFont.getHeight() / 2)));
        evenSelectedBackgroundLabel.setImage(evenSelectedBackground);
        evenSelectedRow.append(evenSelectedBackgroundLabel);
        evenSelectedRow.append(this.evenSelectedTitle);
        evenSelectedRow.append(this.evenSelectedArrow);
        this.evenSelectedPanel = evenSelectedRow;
        Container oddSelectedRow = new Container(new ScaleLayout(wallpaperScreen.getWidth() - 20, wallpaperScreen.thumbnailSize.getHeight()));
        this.oddSelectedTitle = new Label();
        this.oddSelectedTitle.setImage(wallpaperScreen.thumbnailSize);
        this.oddSelectedTitle.getStyle().setBackgroundColor(ColorUtil.createColor(8, 8, 9427198));
        this.oddSelectedTitle.setX((wallpaperScreen.getWidth() - this.oddSelectedTitle.getWidth()) - 30);
        Label oddSelectedBackgroundLabel = new Label();
        Image oddSelectedBackground = Image.create((wallpaperScreen.getWidth() - this.oddSelectedTitle.getWidth()) - 20, 30, -1);
        GraphicsCanvas oddSelectedGraphics = oddSelectedBackground.getGraphics();
        oddSelectedGraphics.setColor(9427198);
        oddSelectedGraphics.fillRoundRect(0, 0, oddSelectedBackground.getWidth(), oddSelectedBackground.getHeight(), 20, 20);
        oddSelectedBackgroundLabel.setX((this.oddSelectedTitle.getX() - oddSelectedBackground.getWidth()) + 20);
        oddSelectedBackgroundLabel.setY((wallpaperScreen.thumbnailSize.getHeight() / 2) - (oddSelectedBackground.getHeight() / 2));
        this.oddSelectedArrow = new Label();
        this.oddSelectedArrow.getStyle().setAlignment(0);
        this.oddSelectedArrow.getStyle().setBackgroundColor(ColorUtil.getBackgroundColor());
        this.oddSelectedArrow.getStyle().setFont(this.categoryFont);
        this.oddSelectedArrow.setX(oddSelectedBackgroundLabel.getX() + 10);
        this.oddSelectedArrow.setY(oddSelectedBackgroundLabel.getY() + ((oddSelectedBackground.getHeight() / 2) - (this.categoryFont.getHeight() / 2)));
        oddSelectedBackgroundLabel.setImage(oddSelectedBackground);
        oddSelectedRow.append(oddSelectedBackgroundLabel);
        oddSelectedRow.append(this.oddSelectedTitle);
        oddSelectedRow.append(this.oddSelectedArrow);
        this.oddSelectedPanel = oddSelectedRow;
    }

    // Even and odd rows alternate sides; selected rows use the highlight colour
    public final Component createItem(ListBox list, Object value, int index, boolean selected) {
        // value must be a StringPair3, and the owner's thumbnails must hold an Image at this same
        // index, or the cast or the lookup fails.
        StringPair3 stringPair3 = (StringPair3) value;
        Image image = (Image) this.owner.thumbnails.get(index);
        // Parity picks the side and the selected flag picks the colour, giving one of four shared
        // panels; their labels are overwritten, so a panel returned earlier now shows this index's
        // data.
        if (selected) {
            if (index % 2 == 0) {
                this.evenSelectedTitle.setImage(image);
                this.evenSelectedArrow.setText(stringPair3.getFirst());
                return this.evenSelectedPanel;
            }
            this.oddSelectedTitle.setImage(image);
            this.oddSelectedArrow.setText(stringPair3.getFirst());
            return this.oddSelectedPanel;
        } else if (index % 2 == 0) {
            this.evenTitle.setImage(image);
            this.evenArrow.setText(stringPair3.getFirst());
            return this.evenPanel;
        } else {
            this.oddTitle.setImage(image);
            this.oddArrow.setText(stringPair3.getFirst());
            return this.oddPanel;
        }
    }

    /**
     * Returns null; no placeholder item is supplied.
     */
    public final Component createEmptyItem() {
        return null;
    }
}
