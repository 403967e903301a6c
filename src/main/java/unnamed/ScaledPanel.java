package unnamed;

final class ScaledPanel extends Label {
	private final MenuListRenderer renderer;
	ScaledPanel(MenuListRenderer menuListRenderer, Image image, ImageViewer token) {
		super(image);
		renderer = menuListRenderer;
	}
	/**
	 * Preferred size comes from the context's placeholder image, not from the image shown.
	 */
	protected final Size getPreferredSize() {
		return new Size (MenuListRenderer.getContext(renderer).placeholderImage.getWidth(), MenuListRenderer.getContext(renderer).placeholderImage.getHeight());
	}
}
