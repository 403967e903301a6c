package unnamed;

/**
 * Renders one video row: the row image of the "videos" bundle (its selected variant for the
 * selected row) with the video name over it. One row instance is refilled for every index.
 */
final class VideoItemFactory extends Container implements ItemFactory {
	private final VideoScreen screen;
	private Label background;
	private Label nameLabel;

	VideoItemFactory(VideoScreen screen) {
		this.screen = screen;
		setLayout(new ScaleLayout(screen.getWidth(), screen.rowImage.getHeight()));
		background = new Label(screen.rowImage);
		nameLabel = new Label();
		nameLabel.getStyle().setFont(VideoScreen.getController(screen).bundle.getFont(AppConfig.MENU_FONT_KEY));
		nameLabel.getStyle().setFgColor(AppConfig.WHITE);
		nameLabel.setX(6);
		nameLabel.setY(screen.rowImage.getHeight() / 3);
		addComponent(background);
		addComponent(nameLabel);
	}

	public Component createItem(ListBox list, Object data, int position, boolean isSelected) {
		UploadInfo video = (UploadInfo) data;
		nameLabel.setText(video.getTitle());
		background.setIcon(isSelected ? screen.rowSelectedImage : screen.rowImage);
		return this;
	}

	public Component createEmptyItem() {
		return null;
	}
}
