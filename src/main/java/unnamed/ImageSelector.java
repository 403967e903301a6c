package unnamed;

/**
 * Passes the image of the focused photo (PhotoView) to the big image view.
 */
public final class ImageSelector {
	private ImageView target;

	public ImageSelector() {
	}

	public final void setTarget(ImageView target) {
		this.target = target;
	}

	public final void imageChanged(Image image) {
		if (target != null) {
			target.setImage(image);
		}
	}
}
