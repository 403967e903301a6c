/*
 * Lists news items fetched page by page from the controller's API client and loads a picture for
 * each one on a background thread. The constructor builds the layout and starts a ScreenLoadTask
 * thread. onResize fetches one page, parses it into resultSet, posts NewsDrawTask and starts run()
 * on an image thread. Scrolling near the end of the list calls refreshIfNeeded for the next page.
 * Selecting an item stops image loading and opens NewsDetailScreen.
 */
package unnamed;

import com.zenrivo.controller.BrowserController;
import java.util.Hashtable;

public final class NewsScreen extends Screen implements ItemEventHandler, SizeListener, Runnable, DimensionListener {

	BrowserController controller;

	/**
	 * The list for the result news List
	 */
	PhotoSet resultSet;
	/**
	 * Contains the image of the news
	 */
	PhotoSet imageList;
	/**
	 * Its items and imageList are read at the same index in run() and openSelected(), so
	 * openSelected needs imageList to hold an entry for the selected index.
	 */
	ListBox newsList;
	NewsCellRenderer pageBuilder;
	/**
	 * Index 0 is back (type 1) and index 1 is read (type 4); handle() tells them apart by these
	 * types.
	 */
	private MenuItem[] softKeys;
	/**
	 * Contains the response with the news from the server
	 */
	private String searchResponse;
	/**
	 * The amount of news loaded
	 */
	int loadedCount;
	/**
	 * The amount of news loaded per screen
	 */
	int pageSize;
	/**
	 * The total number of news available
	 */
	private int totalCount;
	/**
	 * The index from which the loading of images resumes
	 */
	private int runIndex = 0;
	Container centerPanel;
	private Label statusLabel;
	/**
	 * Label for loading of information in the background
	 */
	Label loadingLabel;
	/**
	 * Its width and height set the size requested for every picture in run(), so it must be set
	 * before the image thread starts.
	 */
	Image screenImage;
	Image placeholderImage;
	Image placeholder;
	/**
	 * The thread for loading of images
	 */
	private Thread imageThread;
	private Hashtable strings;
	/**
	 * Started by refreshIfNeeded for the next page; while it is alive, no other refresh is
	 * started.
	 */
	private CallbackThread refreshThread;
	/**
	 * The thread for loading of news
	 */
	private Thread screenThread;
	private CacheLoaderThread loaderThread;

	public NewsScreen(BrowserController controller) {
		
		int i;
		
		this.controller = controller;
		// totalCount starts equal to pageSize, so the first onResize passes its totalCount <=
		// loadedCount check when SPACING is positive; the real total replaces it once a page is
		// parsed.
		this.totalCount = AppConfig.SPACING;
		this.loadedCount = 0;		
		this.pageSize = AppConfig.SPACING;		

		this.strings = this.controller.bundle.loadStrings("newsScreen", this.controller.getLanguage());
		this.addListener(this);
		this.setItemListener(this);

		this.getStyle().setBackground(0x5544d8);
		this.setScrollable(false);
		
		this.softKeys = new MenuItem[2];
		this.softKeys[0] = new MenuItem(this.strings.get("back").toString(), 1);
		this.softKeys[1] = new MenuItem(this.strings.get("read").toString(), 4);		
		for(i = 0; i < this.softKeys.length; i++) this.addCommand(this.softKeys[i]);

		this.setLayout(new BorderLayoutManager());

		Container topPanel = this.controller.createPageForm(this.strings.get("screenName").toString());
		topPanel.getStyle().setSpacing(0);
		topPanel.getStyle().setMargin(0, 0, 0, 0);
		topPanel.getStyle().setPadding(0, 0, 0, 0);
		this.setScrollable(false);
		this.addChild("North", topPanel);

		this.centerPanel = new Container(new BorderLayoutManager());

		this.newsList = new ListBox();
		if (Display.getInstance().isLandscape()) this.newsList.setEnabled(false);
		else this.newsList.setEnabled(true);
		this.newsList.getStyle().setSpacing(0);
		this.newsList.getStyle().setBackground(ColorUtil.getDefaultColor());
		this.newsList.getItemStyle().setMargin(0, 0, 0, 0);
		this.newsList.getItemStyle().setPadding(5, 0, 0, 0);
		this.newsList.getFocusStyle().setMargin(0, 0, 0, 0);
		this.newsList.getFocusStyle().setPadding(5, 0, 0, 0);

		this.loadingLabel = new Label(this.controller.generalStrings.get("loading").toString());
		this.loadingLabel.getFocusStyle().setBackground(0);
		this.loadingLabel.getStyle().setBackground(0);
		this.loadingLabel.getStyle().setForeground(0xffffff);
		this.loadingLabel.getFocusStyle().setForeground(0xffffff);
		this.loadingLabel.getStyle().setBackground(ColorUtil.getDefaultColor());
		this.loadingLabel.getFocusStyle().setBackground(ColorUtil.getDefaultColor());
		this.loadingLabel.getStyle().setFont(this.controller.bundle.getFont("hiveaMessageFont"));
		this.loadingLabel.getFocusStyle().setFont(this.controller.bundle.getFont("hiveaMessageFont"));

		this.imageList = new PhotoSet();
		this.statusLabel = new Label();
		this.statusLabel.getStyle().setSpacing(0);
		this.statusLabel.getStyle().setForeground(0xffffff);
		this.statusLabel.getFocusStyle().setForeground(0xffffff);
		this.statusLabel.getStyle().setPadding(0, 0, 0, 0);
		this.statusLabel.getStyle().setMargin(0, 0, 5, 0);
		this.statusLabel.getStyle().setFont(this.controller.bundle.getFont("hiveaMessageFont"));

		this.centerPanel.addChild("Center", this.newsList);
		this.addChild("Center", this.centerPanel);
		this.addChild("South", this.loadingLabel);

		// While this thread is alive refreshIfNeeded does nothing, and back interrupts it.
		this.screenThread = new Thread(new ScreenLoadTask(this));
		this.screenThread.setPriority(Thread.MAX_PRIORITY);
		this.screenThread.start();

		this.loaderThread = new CacheLoaderThread(controller, "news");
		this.loaderThread.setPriority(Thread.MIN_PRIORITY);
		this.loaderThread.start();
	}
	
	/**
	 * Method loads the next chunk of news from the server and calls a task to draw the elements on the screen
	 * @param currentStart
	 * @param currentLimit
	 */
	public final void onResize(int currentStart, int currentLimit) {
		
		if (this.controller.apiClient == null)
			this.controller.apiClient = new ApiClient(this.controller);

		// Once loadedCount reaches totalCount, no request is made and NoResultsTask is posted
		// through Display instead.
		if (this.totalCount <= this.loadedCount) {
			Display.getInstance().postTask(new NoResultsTask(this));
		} else {			
			// Requests items of category all by title; a null reply, or one that parses to no
			// records, leaves the loading label showing the error text.
			this.searchResponse = this.controller.apiClient.getCategoryItems("all", "title", currentStart, currentLimit);
			
			if (this.searchResponse == null)
				this.loadingLabel.setText(this.controller.generalStrings.get("error").toString());
			else {
				
				ResourceParser.getInstance();
				this.resultSet = ResourceParser.parseRecords(this.searchResponse);
				if (this.resultSet == null || this.resultSet.size() == 0) this.loadingLabel.setText(this.controller.generalStrings.get("error").toString());
				else {
					
					// The first record's count becomes totalCount and also starts the status text,
					// e.g. 25 followed by the newsFound string.
					this.totalCount = ((ItemInfo)this.resultSet.get(0)).getCount();			
					StringBuffer statusBuffer = new StringBuffer();
					statusBuffer.append(this.totalCount);
					statusBuffer.append(this.strings.get("newsFound").toString());
					this.statusLabel.setText(statusBuffer.toString());

					Display.getInstance().postTask(new NewsDrawTask(this));
					// loadedCount advances by a whole pageSize even if fewer records came back;
					// with pageSize 10 and total 25, refreshes are handed starts 0, 10 and 20,
					// after which loadedCount is 30 and loading stops.
					this.loadedCount = this.loadedCount + this.pageSize;
			
					// Start loading the images in the background unless that is already running
					if (this.imageThread != null && this.imageThread.isAlive()) return;
					// Only one image thread runs at a time: if one is still alive the method
					// returns above; otherwise run() starts again from runIndex at minimum
					// priority.
					this.imageThread = new Thread(this, "Image loading");
					this.imageThread.setPriority(Thread.MIN_PRIORITY);
					this.imageThread.start();
				} 
			}			
		}
	}

	/**
	 * Draw the fullscreen view if news selected
	 */
	private void openSelected() {

		if (this.newsList.size() > 0) {
			if (this.imageThread != null && this.imageThread.isAlive()) {
				this.imageThread.interrupt();
				this.imageThread = null;
			}
			int selectedItem = this.newsList.getSelectedIndex();
			ItemInfo realItem = (ItemInfo)this.newsList.getItems().get(selectedItem);
			// The detail screen receives whatever imageList holds at the selected index.
			this.controller.urlField = new NewsDetailScreen(this.controller, realItem, (Image)this.imageList.get(selectedItem));
			BrowserController.refreshScreen(this.controller.urlField);
		}
	}

	/**
	 * Keys handler for the news screen
	 */
    public final void handleKeyPressed(int keyCode) {

		int keyId;
		
		keyId = Display.getInstance().getGameAction(keyCode);
		// Game action 8 opens the selected item only when the controller has no active title bar;
		// otherwise the superclass handles the key.
		if (8 == keyId && (this.controller.titleBar == null || !this.controller.titleBar.isActive())) {
			if (this.newsList.size() > 0) this.openSelected();
		} else {
			super.handleKeyPressed(keyCode);
		}
    }

	/**
	 * The news selection handler
	 */
    public final void handle(CommandEvent evt) {
		
		Scroller scroller;
		
		if (evt.getValue() instanceof MenuItem) {
			// Type 1 (back) interrupts both loader threads before returning to the start screen;
			// type 4 (read) stops image loading and opens the item.
			if (evt.getLabel().getType() == 1) {
				if (this.screenThread != null && this.screenThread.isAlive()) this.screenThread.interrupt();
				if (this.imageThread != null && this.imageThread.isAlive()) this.imageThread.interrupt();
				this.controller.setCurrentScreen(this.controller.startScreen);
			} else if (evt.getLabel().getType() == 4) {
				if (this.newsList.size() > 0) {
					if (this.imageThread != null && this.imageThread.isAlive()) this.imageThread.interrupt();
					this.openSelected();
				}
			}
		} else {
			// Any event that is not a menu item is treated as scrolling: when scrollY minus the
			// screen height is at or below the list's scroll threshold, the next page is
			// requested.
			scroller = this.newsList.getScroller();
			if (scroller.getScrollY() - this.getScreenHeight() <= this.newsList.getScrollThreshold()) this.refreshIfNeeded();
		}
    }

	/**
	 * Program code, starting the loading of the images
	 */
	public final void run() {
		
		ItemInfo loadItem;
		Image loadedImage;
		
		for (int i = this.runIndex; i < this.imageList.size(); i++) {
			try {
				loadItem = (ItemInfo)this.newsList.getItems().get(i);
				HttpClient.getInstance();
				// Each image is looked up by item title, user id and language at the size of
				// screenImage; a null result leaves the entry unchanged.
				if ((loadedImage = HttpClient.fetchImage(loadItem.getTitle(), this.controller.getUserId(), this.controller.getLanguage(), this.screenImage.getWidth(), this.screenImage.getHeight())) != null) {
					this.imageList.set(i, loadedImage);
					if (this.newsList != null) this.newsList.refresh();
				}
			} catch (IndexOutOfBoundsException ex) {
				// When newsList has fewer items than imageList, the thread pauses 100 ms and moves
				// on to the next index; an interrupt during the pause ends the loop.
				try {
					Thread.sleep(100);
				} catch (InterruptedException ex2) {
					break;
				}
			}
		}
		// The next run restarts at the last index, e.g. at 9 with 10 entries, so only that entry
		// and any added later are fetched again.
		this.runIndex = this.imageList.size() - 1;
	}

	
	/**
	 * Checks whether a new news from the server and shall be uploaded
	 */
	private void refreshIfNeeded() {

		if (this.screenThread != null && this.screenThread.isAlive()) return;
		else if (this.refreshThread != null && this.refreshThread.isAlive()) return;
		else if (this.totalCount <= this.loadedCount) {
			// With every item loaded, the loading label is removed and nothing is requested;
			// otherwise the label is added back at the south edge and repainted first.
			if (this.containsChild(this.loadingLabel)) this.removeChild(this.loadingLabel);
			return;
		} else if (!this.containsChild(this.loadingLabel)) {
			this.addChild("South", this.loadingLabel);
			this.repaint();
		}
		this.refreshThread = new CallbackThread(this, this.loadedCount, this.pageSize);
		this.refreshThread.setPriority(Thread.MAX_PRIORITY);
		this.refreshThread.start();
	}

	/**
	 * Method calls the next chunk of information from the server
	 */
	public final void onSizeChanged(int newSize, int oldSize) {
		
		// Equal sizes open the selection; otherwise a refresh is tried only when oldSize equals
		// the last list index (e.g. 19 for 20 items) and no refresh thread is alive.
		if (oldSize == newSize) this.openSelected();
		else if (oldSize == this.newsList.size() - 1) {
			if (this.refreshThread == null || !this.refreshThread.isAlive()) this.refreshIfNeeded();
		}
	}
}
