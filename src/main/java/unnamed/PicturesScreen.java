/*
 * Screen showing one large image above a scrollable strip of thumbnails, with the current image's
 * URL as the title. onDataLoaded rebuilds the strip from an ItemList2, one PhotoView per entry,
 * and all of them share imageSelector so a chosen thumbnail is shown in the central image view.
 * Key presses update the title and fetch full images for the focused entry and the next four. The
 * Reload command reruns the stored request.
 */
package unnamed;

public class PicturesScreen extends Screen implements Reloadable {
	protected Container imagePanel;
	private ImageSelector imageSelector;
	private ItemList2 imageList;
	protected Label titleLabel;
	/** The request that filled this list (FlickrNavigator); Reload runs it again. */
	Runnable request;

	public PicturesScreen() {
		this("Pictures");
	}

	public PicturesScreen(final String string) {
		super(string);
		this.content.setLayout(new BorderLayoutManager());
		final ImageView imageView = new ImageView();
		// Thumbnail strip; its item order matches imageList.items because both are filled in the
		// same loop.
		this.imagePanel = new Container(new BoxLayout(1));
		this.imagePanel.setFillWidth(true);
		this.imagePanel.setScrollable(true);
		(this.titleLabel = new Label("No Image")).setAlignment(4);
		this.content.add("North", this.titleLabel);
		this.content.add("Center", imageView);
		this.content.add("South", this.imagePanel);
		(this.imageSelector = new ImageSelector()).setTarget(imageView);
		this.addMenuItem(new MenuItem("Back", -2));
		this.addMenuItem(new MenuItem("Reload", 4));
		this.setCommandListener(new NavCommandListener());
		this.setCommandListener(new ScreenForwarder(this));
	}

	public void onDataLoaded(final Object json) {
		// Other result types are ignored and leave the current list in place.
		if (json instanceof ItemList2) {
			this.imageList = (ItemList2) json;
			this.setMessage(null);
			this.imagePanel.removeAll();
			for (int index = 0; index < this.imageList.items.size(); ++index) {
				final Object object = this.imageList.items.elementAt(index);
				final PhotoView handler = this.addImageItem(object);
				// The first image gets focus, its full picture and the title, so the screen opens
				// on it.
				if (index == 0) {
					handler.requestFocus();
					handler.loadFullImage();
					this.titleLabel.setText(handler.photo.url);
				}
			}
		}
	}

	public final PhotoView addImageItem(final Object data) {
		final PhotoView handler;
		(handler = new PhotoView()).setPhoto(data);
		handler.listener = this.imageSelector;
		this.imagePanel.add(handler);
		this.imagePanel.revalidate();
		return handler;
	}

	@Override
	public final void setShown(final boolean visible) {
		// Visibility goes through the navigator instead of the superclass.
		FlickrNavigator.getInstance().showScreen(this, visible);
		this.refresh();
	}

	@Override
	public final void handleKeyRelease(final int keyCode) {
		// Exceptions from the default key-release handling are dropped.
		try {
			super.handleKeyRelease(keyCode);
		} catch (Exception ignored) {
		}
	}

	@Override
	public void handleKeyEvent(final int code) {
		try {
			super.handleKeyEvent(code);
			if (this.getCurrentItem() instanceof PhotoView) {
				final PhotoView handler = (PhotoView) this.getCurrentItem();
				this.titleLabel.setText(handler.photo.url);
				// Position of the focused photo, used to pick which neighbours to preload.
				final int index = this.imageList.items.indexOf(handler.photo);
				int i = -1;
				// i runs from -1 to 3, so newIndex covers index to index + 4; at index 2 that
				// loads items 2 through 6, skipping any beyond the strip.
				while (i < 4) {
					final int newIndex;
					if ((newIndex = index + i + 1) < this.imagePanel.getItemCount()) {
						final PhotoView nb = (PhotoView) this.imagePanel.getItem(newIndex);
						nb.loadFullImage();
					}
					++i;
				}
			}
		} catch (Throwable ex) {
			// Any Throwable is logged instead of being propagated.
			FlickrNavigator.getInstance();
			FlickrNavigator.logException(ex);
		}
	}

	public void onReload() {
		// Does nothing until a request has been stored.
		if (this.request != null) {
			this.request.run();
		}
	}
}
