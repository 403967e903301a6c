package unnamed;

final class ScaledPanel extends Label {
	private final MenuListRenderer renderer;
	ScaledPanel(MenuListRenderer menuListRenderer, Image image, RendererToken token) {
		super(image);
		renderer = menuListRenderer;
	}
	/**
	 * Preferred size comes from the renderer's context size, not from the image.
	 */
	protected final Size getPreferredSize() {
		return new Size (MenuListRenderer.getContext(renderer).size.getWidth(), MenuListRenderer.getContext(renderer).size.getHeight());
	}
}
