/*
 * Renders a list cell as the image at that index in the screen's thumbnailList. The preferred size
 * is taken from the screen's placeholder image.
 */
package unnamed;

final class ThumbnailItem extends Label implements PageSource
{
	public ThumbnailItem( WallpaperScreen screen ) {
		this.screen = screen;
		this.getStyle().setAlign(0);
	}

	protected Size getPreferredSize() {
		return new Size(screen.placeholderImage.getWidth(), screen.placeholderImage.getHeight());
	}

	public Component fetchPage(Object category, int index, boolean visible)
	{
		Image message = null;
		
		// When visible is true the stored image is shown as is; otherwise it is scaled 15 pixels
		// narrower.
		if (visible) {
			message = (Image) screen.thumbnailList.get(index);
			this.setImage(message);
		} else {
			message = (Image) screen.thumbnailList.get(index);
			this.setImage(message.scaleWidth(message.getWidth() - 15));
		}
		
		return this;
	}

	public Component newPage( )
	{
		return null;
	}
	
	private final WallpaperScreen screen;
	
}
