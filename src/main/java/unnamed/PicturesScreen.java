package unnamed;

public class PicturesScreen extends Screen implements Reloadable {
	protected Container imagePanel;
	private ImageSelector imageSelector;
	private ItemList2 imageList;
	protected Label titleLabel;

	public PicturesScreen() {
		this("Pictures");
	}

	public PicturesScreen(final String string) {
		super(string);
		this.content.setLayout(new BorderLayoutManager());
		final ImageView imageView = new ImageView();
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
		this.setSidePanel(new SidePanel());
		this.setCommandListener(new ScreenForwarder(this));
	}

	public void onDataLoaded(final Object json) {
		if (json instanceof ItemList2) {
			this.imageList = (ItemList2) json;
			this.setMessage(null);
			this.imagePanel.removeAll();
			for (int index = 0; index < this.imageList.items.size(); ++index) {
				final Object object = this.imageList.items.elementAt(index);
				final Handler handler = this.addImageItem(object);
				if (index == 0) {
					handler.prepare();
					handler.refresh();
					this.titleLabel.setText(handler.entry.caption);
				}
			}
		}
	}

	public final Handler addImageItem(final Object data) {
		final Handler handler;
		(handler = new Handler()).setData(data);
		handler.selector = this.imageSelector;
		this.imagePanel.add(handler);
		this.imagePanel.revalidate();
		return handler;
	}

	@Override
	public final void setShown(final boolean visible) {
		AppMain.getInstance().showScreen(this, visible);
		this.refresh();
	}

	@Override
	public final void handleKeyRelease(final int keyCode) {
		try {
			super.handleKeyRelease(keyCode);
		} catch (Exception ignored) {
		}
	}

	@Override
	public void handleKeyEvent(final int code) {
		try {
			super.handleKeyEvent(code);
			if (this.getCurrentItem() instanceof Handler) {
				final Handler handler = (Handler) this.getCurrentItem();
				this.titleLabel.setText(handler.entry.caption);
				final int index = this.imageList.items.indexOf(handler.entry);
				int i = 0;
				while (i < 4) {
					final int newIndex;
					if ((newIndex = index + i + 1) < this.imagePanel.getItemCount()) {
						final Handler nb = (Handler) this.imagePanel.getItem(newIndex);
						nb.refresh();
					}
					++i;
				}
			}
		} catch (Throwable ex) {
			AppMain.getInstance();
			AppMain.logException(ex);
		}
	}

	public void onReload() {
	}
}
