/*
 * Shows a photo's details: for PhotoData it writes the data's url into the title label and its
 * thumbUrl into the description label. Other payloads are ignored, and text results do nothing.
 */
package unnamed;

final class DescriptionUpdater implements MessageSink {
	private final PhotoDetailScreen owner;

	DescriptionUpdater(final PhotoDetailScreen screen) {
		this.owner = screen;
	}

	public void accept(final Object sData) {
		if (sData instanceof PhotoData) {
			final PhotoData data = (PhotoData) sData;
			PhotoDetailScreen
					.getTitleLabel(this.owner).setText(data.url);
			PhotoDetailScreen.getDescriptionLabel(
					this.owner).setText(data.thumbUrl);
			// the description row is added only once
			if (!PhotoDetailScreen.getInfoPanel(this.owner)
					.contains(PhotoDetailScreen.getDescriptionLabel(this.owner))) {
				// The presence check on the description label makes later calls only update text.
				// Adding the rows changes the layout, so the content pane is revalidated, and only
				// in that case.
				PhotoDetailScreen.getInfoPanel(this.owner).addComponent(new Label("Description : "));
				PhotoDetailScreen.getInfoPanel(this.owner).addComponent(PhotoDetailScreen.getDescriptionLabel(this.owner));
				PhotoDetailScreen.getContentPane(this.owner).revalidate();
			}
		}
	}

	public void acceptText(final String text) {
	}
}
