/*
 * A paged list screen. The constructor lays out a header, a ListBox and a status label, then
 * starts a low-priority LoadTask thread and a CacheLoaderThread. Pages are fetched by loadPage,
 * which the page loader thread reaches through onResize. Each parsed page is appended to allItems,
 * totalCount is taken from its first item, pageOffset moves on by pageSize, and PostTask is queued
 * on the UI thread. Scrolling to the bottom or selecting the last row calls loadNextPage, which
 * starts a CallbackThread pager only while no other fetch is running.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class InfoScreen extends Screen implements ItemEventHandler, SizeListener, DimensionListener {
	com.zenrivo.controller.BrowserController controller;
	private MenuItem[] commands;
	ListBox mainList;
	Image aboutImage;
	Image leftSelectedImage;
	PhotoSet currentItems;
	private Hashtable infoStrings;
	int pageOffset;
	int pageSize;
	private Container centerPanel;
	Label statusLabel;
	private Thread loaderThread;
	StatusForm lastState;
	private int totalCount;
	private String lastUrl;
	private CallbackThread pager;
	private CacheLoaderThread refresher;
	private Vector allItems = new Vector();

	public InfoScreen(com.zenrivo.controller.BrowserController controller) {
		super();
		this.controller = controller;
		// Starting totalCount at pageSize keeps totalCount > pageOffset = 0 whenever pageSize is
		// positive, so the first loadPage goes ahead. The real total replaces this value after the
		// first parsed page.
		this.pageSize = AppConfig.SPACING;
		this.totalCount = AppConfig.SPACING;
		this.pageOffset = 0;
		this.infoStrings = controller.bundle.getStrings("infoScreen", controller.getLanguage());
		InfoScreen screen = this;
		screen.setLayout(new BorderLayoutManager());
		Container header = screen.controller.createPageForm(screen.infoStrings.get("screenName").toString());
		header.getStyle().setBackgroundAlpha(0);
		header.getStyle().setPadding(0, 0, 0, 0);
		header.getStyle().setMargin(0, 0, 0, 0);
		// The screen itself does not scroll, so the header and status line stay in place while
		// only the centre list scrolls.
		screen.setScrollable(false);
		screen.place("North", header);
		screen.centerPanel = new Container(new BorderLayoutManager());
		screen.mainList = new ListBox();
		if(Display.getInstance().isTouchDevice()) {
			screen.mainList.setScrollAnimated(false);
		}
		else {
			screen.mainList.setScrollAnimated(true);
		}

		screen.mainList.getStyle().setBackgroundAlpha(0);
		screen.mainList.getStyle().setBorder(ColorUtil.none());
		screen.mainList.getUnselectedStyle().setPadding(0, 0, 0, 0);
		screen.mainList.getUnselectedStyle().setMargin(5, 0, 0, 0);
		screen.mainList.getSelectedStyle().setPadding(0, 0, 0, 0);
		screen.mainList.getSelectedStyle().setMargin(5, 0, 0, 0);
		screen.statusLabel = new Label(screen.controller.generalStrings.get("loading").toString());
		screen.statusLabel.getSelectedStyle().setBackgroundColor(0);
		screen.statusLabel.getStyle().setBackgroundColor(0);
		screen.statusLabel.getStyle().setForegroundColor(16777215);
		screen.statusLabel.getSelectedStyle().setForegroundColor(16777215);
		screen.statusLabel.getStyle().setBorder(ColorUtil.none());
		screen.statusLabel.getSelectedStyle().setBorder(ColorUtil.none());
		screen.statusLabel.getStyle().setFont(screen.controller.bundle.getFont("hiveaMessageFont"));
		screen.statusLabel.getSelectedStyle().setFont(screen.controller.bundle.getFont("hiveaMessageFont"));
		screen.centerPanel.place("Center", screen.mainList);
		screen.place("Center", screen.centerPanel);
		screen.place("South", screen.statusLabel);
		// The loader runs at Thread priority 1, the lowest Java allows. While it is alive,
		// loadNextPage refuses to start a pager.
		screen.loaderThread = new Thread(new LoadTask(screen));
		screen.loaderThread.setPriority(1);
		screen.loaderThread.start();
		screen = this;
		screen.getStyle().setBackgroundColor(0);
		// The screen is registered as both the command listener and the event listener. handle
		// separates menu commands from other events by whether the source is a MenuItem.
		screen.createCommands();
		screen.addCommandListener((ItemEventHandler)screen);
		screen.addEventListener((ItemEventHandler)screen);
		// A second low-priority background thread, given the controller and the key "info", runs
		// alongside the loader.
		screen.refresher = new CacheLoaderThread(controller, "info");
		screen.refresher.setPriority(1);
		screen.refresher.start();
	}

	private void createCommands() {
		// Ids 1 (back) and 4 (open) are the ones handle checks.
		this.commands = new MenuItem[2];
		this.commands[0] = new MenuItem(this.infoStrings.get("back").toString(), 1);
		this.commands[1] = new MenuItem(this.infoStrings.get("open").toString(), 4);
		int index = 0;
		while(true) {
			if(index >= this.commands.length) {
				break;
			}

			this.addCommand(this.commands[index]);
			++index;
		}
	}

	public final void handle(CommandEvent event) {
		if((event.getSource() instanceof MenuItem)) {
			if(event.getLabel().getId() == 1) {
				this.controller.setCurrentScreen(this.controller.optionsScreen);
				return;
			}

			if(event.getLabel().getId() == 4) {
				this.openSelected();
			}

			return;
		}

		// scrolled to the end of the list: fetch the next page
		if(this.mainList.getContentBounds().getHeight() - this.getHeight() <= this.mainList.getScrollY()) {
			this.loadNextPage();
		}
	}

	public final void handleKey(int keyCode) {
		int gameAction = Display.getInstance().getGameAction(keyCode);
		// Game action 8 opens the entry unless the ad banner (titleBar) has the focus; any other key
		// goes to the base screen.
		if(gameAction == 8 && (this.controller.titleBar == null || !this.controller.titleBar.isActive())) {
			this.openSelected();
		}
		else {
			super.handleKey(keyCode);
		}
	}

	private void openSelected() {
		// Does nothing on an empty list; the selected index is looked up in allItems.
		if(this.mainList.size() > 0) {
			// The list index is used directly as an index into allItems, so both must hold the
			// same rows in the same order.
			ObjectEntry entry = ((ObjectEntry)this.allItems.elementAt(this.mainList.getSelectedIndex()));
			// The new screen is stored on the controller before it is handed to the static
			// refreshScreen.
			this.controller.aboutScreen = new SearchResultsScreen(this.controller, entry.getLink());
			com.zenrivo.controller.BrowserController.refreshScreen(this.controller.aboutScreen);
		}
	}

	private void loadNextPage() {
		// Only one fetch runs at a time. While the initial loader or an earlier pager is alive,
		// the request is dropped, not queued.
		if(this.loaderThread != null && this.loaderThread.isAlive()) {
			return;
		}

		if(this.pager != null && this.pager.isAlive()) {
			return;
		}

		// everything has been loaded: hide the status line
		if(this.totalCount <= this.pageOffset) {
			// The contains check keeps repeated calls from removing the label twice.
			if(this.contains(this.statusLabel)) {
				this.removeComponent(this.statusLabel);
			}

			return;
		}

		// The status line is put back before fetching so the loading text is visible again, and
		// revalidate lays it out.
		if(!this.contains(this.statusLabel)) {
			this.place("South", this.statusLabel);
			this.revalidate();
		}

		this.pager = new CallbackThread(this, this.pageOffset, this.pageSize);
		// Priority 10 is Java's highest, so a page the user asked for runs ahead of the two
		// low-priority threads.
		this.pager.setPriority(10);
		this.pager.start();
	}

	public final void selectionChanged(int oldIndex, int newIndex) {
		// Equal old and new indices mean the selected row was chosen again, which opens it.
		if(oldIndex == newIndex) {
			this.openSelected();
			return;
		}

		// Reaching the last row prefetches the next page unless a pager is running. loadNextPage
		// repeats this check and also checks the loader thread.
		if(newIndex == this.mainList.size() - 1 && (this.pager == null || !this.pager.isAlive())) {
			this.loadNextPage();
		}
	}

	public final void loadPage(int offset, int count) {
		// The API client is created on the first page load and then kept on the controller for
		// later pages.
		if(this.controller.apiClient == null) {
			this.controller.apiClient = new ApiClient(this.controller);
		}

		// totalCount <= pageOffset means every page is loaded. In that case RefreshTask2 is queued
		// on the UI thread through callSerially, and nothing is fetched.
		if(this.totalCount <= this.pageOffset) {
			Display.getInstance().callSerially(new RefreshTask2(this));
			return;
		}

		// A null response shows the error text and returns before pageOffset moves, so the next
		// fetch asks for the same page again.
		this.lastUrl = this.controller.apiClient.getPromotions(offset, count);
		if(this.lastUrl == null) {
			this.statusLabel.setText(this.controller.generalStrings.get("error").toString());
			return;
		}

		ResourceParser.getInstance();
		this.currentItems = ResourceParser.parseObjects(this.lastUrl);
		// A missing or empty parse is handled the same way: error text, and pageOffset unchanged.
		if(this.currentItems == null || this.currentItems.size() == 0) {
			this.statusLabel.setText(this.controller.generalStrings.get("error").toString());
			return;
		}

		// Items are appended, never replaced, so allItems grows page by page in the list's index
		// order.
		for(int i = 0; i < this.currentItems.size(); ++i) {
			this.allItems.addElement(this.currentItems.get(i));
		}

		// Example: with pageSize 10 and a reported total of 25, offsets 0, 10 and 20 are fetched.
		// pageOffset then reaches 30 >= 25, and loading stops.
		this.totalCount = ((ObjectEntry)this.currentItems.get(0)).getTotalCount();
		// callSerially runs PostTask on the UI thread, not on this background thread.
		Display.getInstance().callSerially(new PostTask(this));
		this.pageOffset += this.pageSize;
	}

	static void loadListImages(InfoScreen screen) {
		// Reads the normal and selected list images from the controller's formData under the keys
		// "list" and "list_s".
		screen.aboutImage = screen.controller.formData.getImage("list");
		screen.leftSelectedImage = screen.controller.formData.getImage("list_s");
	}

	/**
	 * The page loader thread calls this: loads the page at offset.
	 */
	public final void onResize(int offset, int count) {
		loadPage(offset, count);
	}

	/**
	 * The list calls this when the selection moves.
	 */
	public final void onSizeChanged(int oldIndex, int newIndex) {
		selectionChanged(oldIndex, newIndex);
	}
}
