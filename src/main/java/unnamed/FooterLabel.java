/*
 * Label sized 20 pixels narrower than the renderer's parent screen and a fixed 50 pixels high.
 */
package unnamed;

final class FooterLabel extends Label {
	private final MenuListRenderer renderer;
	FooterLabel(MenuListRenderer menuListRenderer, ImageViewer token) {
		renderer = menuListRenderer;
	}
	
	protected final Size getPreferredSize() {
		return new Size (renderer.parentScreen.getWidth() - 20, 50);
	}
}
