package unnamed;

/**
 * Renders one news row: the news image (or the placeholder until it loads), the title and the text
 * below it. One row instance is refilled for every index.
 */
final class PageBuilder extends Container implements ItemFactory {
	private final NewsScreen screen;
	private Label imageLabel;
	private Label titleLabel;
	private Label textLabel;

	PageBuilder(NewsScreen screen) {
		this.screen = screen;
		setLayout(new BoxLayout(1));
		imageLabel = new Label();
		imageLabel.getStyle().setMargin(0, 0, 0, 5);
		titleLabel = new Label();
		titleLabel.getStyle().setFont(screen.controller.bundle.getFont(AppConfig.NEWS_TITLE_KEY));
		titleLabel.getStyle().setFgColor(AppConfig.SECONDARY_COLOR);
		textLabel = new Label();
		textLabel.getStyle().setFont(screen.controller.bundle.getFont(AppConfig.MENU_FONT_KEY));
		textLabel.getStyle().setFgColor(AppConfig.WHITE);
		Container texts = new Container(new BoxLayout(2));
		texts.addComponent(titleLabel);
		texts.addComponent(textLabel);
		addComponent(imageLabel);
		addComponent(texts);
		// createItem draws the selected row focused, so the highlight goes into the selected style.
		getSelectedStyle().setBgColor(0x309DCF);
		getSelectedStyle().setBgTransparency(255);
	}

	/**
	 * imageList holds one image per row, at the same index as the list.
	 */
	public Component createItem(ListBox list, Object data, int position, boolean isSelected) {
		ItemInfo info = (ItemInfo) data;
		titleLabel.setText(info.getAuthor());
		textLabel.setText(info.getUrl());
		imageLabel.setIcon((Image) screen.imageList.get(position));
		getStyle().setBgColor(isSelected ? 0x309DCF : 0x5544d8);
		setSelected(isSelected);
		return this;
	}

	public Component createEmptyItem() {
		return null;
	}
}
