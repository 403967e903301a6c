/*
 * Builds a focusable, scrollable container with an image label on the west and a text label in the
 * center. setConfig shows the page's url text and, when a description is present, queues a
 * download whose listener wraps this container. setWestContent shows an image in the west panel.
 */
package unnamed;

public final class MenuScreen2 extends Container {
	
	private PageInfo config;
	private Label westPanel;
	private Label centerPanel;
	
	public MenuScreen2 () {
		setLayout(new BorderLayoutManager());
		westPanel = new Label();
		westPanel.setStyle(FlickrNavigator.getInstance().getResources().getStyle("default"));
		centerPanel = new Label();
		westPanel.getLayout().setPadding(0);
		centerPanel.getLayout().setPadding(0);
		
		add("West", westPanel);
		add("Center", centerPanel);
		setFocusable(true);
		setScrollable(true);
		setName("MenuContainer");
	}
	/**
	 * A null config is ignored, and the previous one stays in place.
	 */
	public final void setConfig(PageInfo config) {
		if (config != null) {
			this.config = config;
			centerPanel.setText(this.config.url);
			ListenerAdapter iconListener = new ListenerAdapter(this);
			if (this.config.description != null && this.config.description.length() > 0) {
				DownloadQueue.getInstance().enqueue(FlickrUrls.buildBuddyIconUrl(this.config.pageId, this.config.description, this.config.title) , iconListener, false);
			}
		}
	}
	protected final void setWestContent(Image image) {
		westPanel.setImage(image);
		// Revalidates so the layout is recomputed around the new image size.
		revalidate();
	}
	
	/**
	 * setConfig must have run with a non-null config before key code 8 arrives, because
	 * config.title is read here.
	 */
	public final void handleKey(int key) {
		super.handleKey(key);
		if (Display.getInstance().getKeyCode(key) == 8) {
			FlickrNavigator.getInstance().back(this.config.title);
		}
	}	
}
