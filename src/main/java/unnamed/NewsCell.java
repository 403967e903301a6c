/*
 * Renders list rows for news rooms by reusing one container for every row. fetchPage loads the
 * room's title, the icon at the row's index and a selected or unselected color into its two
 * labels, then returns itself. The NewsItem supplies the fonts, colors and icons shared by all
 * rows, and newPage returns null.
 */
package unnamed;

final class NewsCell extends Container implements PageSource {
            
    private Label titleLabel;
    private Label bodyLabel;
    private final NewsItem item;

    public NewsCell(NewsItem item) {
        
        this.item = item;
        
        titleLabel = new Label();
        bodyLabel = new Label(this.item.defaultIcon);
        // Both labels get transparent backgrounds so the cell's own selection color shows through
        // them.
        titleLabel.getStyle().setBgTransparency(0);
        bodyLabel.getStyle().setBgTransparency(0);
        bodyLabel.getStyle().setPadding(1, 10);
        bodyLabel.getStyle().setPadding(0, 5);
        titleLabel.getStyle().setMargin(1, 20);
        titleLabel.getStyle().setMargin(0, 5);
        getUnselectedStyle().setBgColor(item.backgroundColor);
        titleLabel.getStyle().setFont(item.titleFont);
        titleLabel.getStyle().setFgColor(0xffffff);
        setLayout( new BoxLayout(1));
        addComponent(bodyLabel);
        addComponent(titleLabel);
        // The ticker scrolls titles too long for the row width.
        titleLabel.setTickerEnabled(true);

    } 

    protected final Size getPreferredSize() {
        
        // Every row is a fixed 80 pixels high and 50 pixels narrower than the current width.
        return new Size(getWidth() - 50, 80);
        
    }

    public final Component fetchPage(Object value, int index, boolean selected) {
        
        RoomInfo info = (RoomInfo) value;
        titleLabel.setText(info.getTitle());
        Object icon = this.item.icons.get(index);
        
        // An entry that is not an Image leaves the icon from the previously rendered row in place,
        // because the same labels are reused for all rows.
        if (icon instanceof Image) {
            bodyLabel.setIcon((Image)icon);
        }

        if (selected) {
            this.getStyle().setBgColor(this.item.selectedColor);
        } else {
            this.getStyle().setBgColor(this.item.unselectedColor);
        }

        return this;
        
    }

    public final Component newPage() {
        return null;
    }
    
}
