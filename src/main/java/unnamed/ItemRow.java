/*
 * Keeps two renderings of a list item and returns one of them from createItem, after writing the
 * item's title and id into that rendering's labels. Each rendering is a fixed-size column holding
 * a three-piece row with two labels placed over it at fixed offsets. The pieces are container
 * subclasses that are given this row. The plain column uses the MusicScreen's left, background and
 * right images, and the selected column uses their selected versions. The same two columns are
 * reused for every item, so each createItem call overwrites the text from the previous call.
 */
package unnamed;

/**
 * Renders a list entry; one row for the unselected and one for the selected state.
 */
final class ItemRow extends Container implements ItemFactory{
    private Container nameRow;
    Container sourceRow;
    private Container dateRow;
    private Container sizeRow;
    Container sourceButton;
    Container dateButton;
    private Container leftColumn;
    private Container rightColumn;
    Label titleLabel;
    private Label sizeLabel;
    private Label titleValue;
    private Label sizeValue;
    Screen entry;
    /**
     * Supplies the piece images and, through MusicScreen.getController, the font bundle.
     */
    private final MusicScreen style;
    /** The left piece image; the piece containers take their size from it. */
    Image layout;
    /** The right piece of the plain row. */
    Container actionButton;
    
    public ItemRow(MusicScreen style, Screen sourceScreen){
    	this.style = style;
    	this.entry = sourceScreen;
    	this.layout = style.leftImage;
    	// The width is the source screen's width less 20, and the height is the left image's
    	// height, for example a 240-wide screen and a 48-high image give 220 x 48.
    	leftColumn = new Container(new ScaleLayout(entry.getWidth() - 20, style.leftImage.getHeight()));
		rightColumn = new Container(new ScaleLayout(entry.getWidth() - 20, style.leftImage.getHeight()));
		// Both columns keep the size of the layout's base, so each relayout of a row scales nothing.
		leftColumn.setPreferredSize(new Size(entry.getWidth() - 20, style.leftImage.getHeight()));
		rightColumn.setPreferredSize(new Size(entry.getWidth() - 20, style.leftImage.getHeight()));
    	
    	titleLabel = new Label();
    	sizeLabel = new Label();
    	
    	titleValue = new Label();
    	sizeValue = new Label();
    	
    	// All four labels share the "hiveaMessageFont" font from the controller's bundle.
    	Font font = MusicScreen.getController(this.style).bundle.getFont("hiveaMessageFont");
		titleLabel.getStyle().setFont(font);
		titleValue.getStyle().setFont(font);
		sizeLabel.getStyle().setFont(font);
		sizeValue.getStyle().setFont(font);
		
		titleLabel.getStyle().setTransparency(0);
		sizeLabel.getStyle().setTransparency(0);
		
		titleLabel.getStyle().setBgColor(ColorUtil.getBackgroundColor());
		sizeLabel.getStyle().setBgColor(ColorUtil.getBackgroundColor());
		
		titleValue.getStyle().setTransparency(0);
		sizeValue.getStyle().setTransparency(0);
		
		titleValue.getStyle().setBgColor(ColorUtil.getBackgroundColor());
		sizeValue.getStyle().setBgColor(ColorUtil.getBackgroundColor());
		
		// White text on the theme background color, for both columns.
		titleLabel.getStyle().setFgColor(0xffffff);
		titleValue.getStyle().setFgColor(0xffffff);
		
		sizeLabel.getStyle().setFgColor(0xffffff);
		sizeValue.getStyle().setFgColor(0xffffff);
		
		Container leftRow = new Container(new ScaleLayout(new Size(entry.getWidth() - 20,
				style.leftImage.getHeight())));
		sourceRow = new FavoritesLoader(this);

		sourceRow.getStyle().setBgColor(ColorUtil.getBackgroundColor());
		// Margin and padding are zeroed on both the style and the constraint objects of each
		// piece.
		sourceRow.getStyle().setMargin(0, 0, 0, 0);
		sourceRow.getStyle().setPadding(0, 0, 0, 0);
		sourceRow.getConstraint().setMargin(0, 0, 0, 0);
		sourceRow.getConstraint().setPadding(0, 0, 0, 0);
		sourceRow.getStyle().setBgImage(style.leftImage);
		sourceRow.getConstraint().setBgImage(style.leftImage);

		dateRow = new ListFullLayout(this);
		actionButton = dateRow;
		dateRow.getStyle().setBgColor(ColorUtil.getBackgroundColor());
		dateRow.getStyle().setMargin(0, 0, 0, 0);
		dateRow.getStyle().setPadding(0, 0, 0, 0);
		dateRow.getConstraint().setMargin(0, 0, 0, 0);
		dateRow.getConstraint().setPadding(0, 0, 0, 0);
		dateRow.getStyle().setBgImage(style.rightImage);
		dateRow.getConstraint().setBgImage(style.rightImage);
		
		nameRow = new AdjustedListLayout(this);
		nameRow.getStyle().setBgColor(ColorUtil.getBackgroundColor());
		nameRow.getStyle().setMargin(0, 0, 0, 0);
		nameRow.getStyle().setPadding(0, 0, 0, 0);
		nameRow.getConstraint().setMargin(0, 0, 0, 0);
		nameRow.getConstraint().setPadding(0, 0, 0, 0);
		nameRow.getStyle().setBgImage(style.backgroundImage);
		nameRow.getConstraint().setBgImage(style.backgroundImage);
		
		// Pieces are placed left to right by hand. The middle piece starts at the left piece's
		// preferred width, and the right piece starts after the middle one; for example, widths 20
		// and 180 put the right piece at x = 200.
		nameRow.setX(sourceRow.getPreferredWidth());
		dateRow.setX(nameRow.getX() + nameRow.getPreferredWidth());

		leftRow.add(sourceRow);
		leftRow.add(nameRow);
		leftRow.add(dateRow);
		leftColumn.add(leftRow);

		Container rightRow = new Container(new ScaleLayout(new Size(this.entry.getWidth() - 20,
				this.style.leftImage.getHeight())));
		this.sourceButton = new ContactLoader(this);
		this.sourceButton.getStyle().setBgColor(ColorUtil.getBackgroundColor());
		this.sourceButton.getStyle().setMargin(0, 0, 0, 0);
		this.sourceButton.getStyle().setPadding(0, 0, 0, 0);
		this.sourceButton.getConstraint().setMargin(0, 0, 0, 0);
		this.sourceButton.getConstraint().setPadding(0, 0, 0, 0);
		sourceButton.getStyle().setBgImage(style.leftSelectedImage);
		sourceButton.getConstraint().setBgImage(style.leftSelectedImage);
		
		dateButton = new ListFullLayoutAlt(this);
		dateButton.getStyle().setBgColor(ColorUtil.getBackgroundColor());
		dateButton.getStyle().setMargin(0, 0, 0, 0);
		dateButton.getStyle().setPadding(0, 0, 0, 0);
		dateButton.getConstraint().setMargin(0, 0, 0, 0);
		dateButton.getConstraint().setPadding(0, 0, 0, 0);
		dateButton.getStyle().setBgImage(style.rightSelectedImage);
		dateButton.getConstraint().setBgImage(style.rightSelectedImage);
		
		sizeRow = new ListLayout(this);
		sizeRow.getStyle().setBgColor(ColorUtil.getBackgroundColor());
		sizeRow.getStyle().setMargin(0, 0, 0, 0);
		sizeRow.getStyle().setPadding(0, 0, 0, 0);
		sizeRow.getConstraint().setMargin(0, 0, 0, 0);
		sizeRow.getConstraint().setPadding(0, 0, 0, 0);
		sizeRow.getStyle().setBgImage(style.backgroundSelectedImage);
		sizeRow.getConstraint().setBgImage(style.backgroundSelectedImage);
		
		// The selected row uses the same placement, based on its own preferred widths.
		sizeRow.setX(sourceButton.getPreferredWidth());
		dateButton.setX(sizeRow.getX() + sizeRow.getPreferredWidth());
		
		rightRow.add(this.sourceButton);
		rightRow.add(sizeRow);
		rightRow.add(dateButton);
		rightColumn.add(rightRow);
		
		// The labels start 5 pixels right of the left piece, with the title at y 7 and the id at y
		// 30.
		titleLabel.setX(sourceRow.getPreferredWidth() + 5);
		titleValue.setX(sourceRow.getPreferredWidth() + 5);
		sizeLabel.setX(sourceRow.getPreferredWidth() + 5);
		sizeValue.setX(sourceRow.getPreferredWidth() + 5);
		
		titleLabel.setY(7);
		titleValue.setY(7);
		sizeLabel.setY(30);
		sizeValue.setY(30);
    	leftColumn.add(titleLabel);
    	leftColumn.add(sizeLabel);
    	
    	rightColumn.add(titleValue);
    	rightColumn.add(sizeValue);
    }

	/**
	 * Item must be a PhotoMeta, or the cast throws ClassCastException. If firstPos is true, this
	 * fills and returns the selected column and marks this row selected; otherwise it does the
	 * same with the plain column.
	 */
	public Component createItem(ListBox source, Object item, int index, boolean firstPos) {
		PhotoMeta entry = (PhotoMeta) item;
		if (firstPos) {
			titleValue.setText(entry.getTitle());
			// The second label shows the item's id.
			sizeValue.setText(entry.getId());
			this.setSelected(true);
			return rightColumn;
		} else {
			titleLabel.setText(entry.getTitle());
			sizeLabel.setText(entry.getId());
			this.setSelected(false);
			return leftColumn;
		}
	}

	/**
	 * Returns null, so no placeholder item is provided.
	 */
	public Component createEmptyItem() {
		return null;
	}

	/**
	 * The piece containers read the row's parts through this.
	 */
	static ItemRow getStyle(ItemRow row) {
		return row;
	}

	/**
	 * Returns the MusicScreen given to the constructor.
	 */
	static MusicScreen getListView(ItemRow row) {
		return row.style;
	}
}
