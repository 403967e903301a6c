package unnamed;

/**
 * The big image of the pictures screen: the image of the focused thumbnail.
 */
public final class ImageView extends Label {
	public ImageView() {
		super("");
		setAlignment(4);
	}

	public final void setImage(Image image) {
		setIcon(image);
		repaint();
	}
}
