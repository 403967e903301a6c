/*
 * Shows a paged list of images with thumbnails. The constructor builds the layout and starts
 * InitRunnable on a background thread, which installs the list renderer and calls onResize for the
 * first page. onResize fetches and parses a page into pendingImages, moves loadedCount forward and
 * queues PopulateRunnable. That task appends the rows and placeholders on the UI thread and starts
 * the thumbnail thread that executes run. startLoading brings in further pages through a
 * CallbackThread when no load is running and more remain. The back command interrupts all three
 * threads; the open command or key opens the selected image.
 */
package unnamed;

import com.zenrivo.controller.BrowserController;
import java.io.IOException;
import java.util.Hashtable;

public final class WallpaperScreen2 extends Screen implements ItemEventHandler, SizeListener, Runnable, DimensionListener {
	BrowserController controller;
	private Hashtable strings;
	private Container screenList;
	Label statusLabel;
	/**
	 * Offset of the next page to request; onResize moves it forward by pageSize as soon as a page
	 * is parsed.
	 */
	int loadedCount;
	int pageSize;
	/**
	 * When this is not above loadedCount, no more pages are requested and the status label is
	 * removed.
	 */
	private int totalCount;
	ListBox imageList;
	CategoryCellRenderer imageListAdapter;
	private MenuItem[] softKeys;
	private String currentUrl;
	/**
	 * Entries parsed from the latest page, appended to the list by PopulateRunnable.
	 */
	PhotoSet pendingImages;
	/**
	 * One image per list row, starting as the placeholder and replaced as each thumbnail download
	 * finishes.
	 */
	PhotoSet thumbnails;
	/**
	 * The 75 by 75 placeholder with the no-image picture centred; its width and height are also
	 * the size requested for every thumbnail.
	 */
	Image thumbnailSize;
	/**
	 * populateThread runs InitRunnable, imageThread runs this screen's run for thumbnails, and
	 * pageLoader fetches later pages; back interrupts all three.
	 */
	private Thread populateThread;
	private Thread imageThread;
	private CallbackThread pageLoader;
	private Container listPanel;
	/**
	 * Row where the thumbnail loop starts its next pass.
	 */
	private int thumbIndex = 0;
	public WallpaperScreen2(BrowserController controller) {
		this.controller = controller;
		strings = controller.bundle.load("wallpaperScreen", controller.getLanguage());
		// pageSize and totalCount start equal, so the first page is requested. The replies carry no
		// total: onResize moves totalCount one page past loadedCount while pages come back full.
		pageSize = AppConfig.SPACING;
		totalCount = AppConfig.SPACING;
		loadedCount = 0;
		addListener(this);
		setCommandListener(this);
		getStyle().setBgColor(0xFFFFFF);

		softKeys = new MenuItem[2];
		softKeys[0] = new MenuItem(strings.get("back").toString(), 1);
		softKeys[1] = new MenuItem(strings.get("open").toString(), 4);
		for (int i1 = 0; i1 < softKeys.length; i1++) {
			addCommand(softKeys[i1]);
		}
		setLayout(new BorderLayoutManager());
		screenList = controller.createPageForm(strings.get("screenName").toString());
		screenList.getStyle().setTransparency(0);
		screenList.getStyle().setPadding(0, 0, 0, 0);
		screenList.getStyle().setMargin(0, 0, 0, 0);

		addComponent("North", screenList);
		listPanel = new Container(new BorderLayoutManager());
		statusLabel = new Label(controller.generalStrings.get("loading").toString());
		statusLabel.getFocusedStyle().setBgColor(0);
		statusLabel.getStyle().setBgColor(0);
		statusLabel.getStyle().setFgColor(0xFFFFFF);
		statusLabel.getFocusedStyle().setFgColor(0xFFFFFF);
		statusLabel.getStyle().setBgColor(ColorUtil.getDefaultColor());
		statusLabel.getFocusedStyle().setBgColor(ColorUtil.getDefaultColor());
		statusLabel.getStyle().setFont(controller.bundle.getFont("hiveaMessageFont"));
		statusLabel.getFocusedStyle().setFont(controller.bundle.getFont("hiveaMessageFont"));
		addComponent("South", statusLabel);
		thumbnails = new PhotoSet();

		try {
			Image noImage = Image.load("/resources/no_image.png");
			int twV = 75;
			int heV = 75;
			thumbnailSize = Image.create(75, twV, -1);
			// Centres the no-image picture: for a 40 by 40 picture the offset is 75 / 2 - 40 / 2 =
			// 37 - 20 = 17 on each axis.
			thumbnailSize.getGraphics().drawComponent(noImage, thumbnailSize.getWidth() / 2 - noImage.getWidth() / 2, thumbnailSize.getHeight() / 2 - noImage.getHeight() / 2);
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		imageList = new ListBox();
		if((Display.getInstance().isTouch())) {
			imageList.setFocusable(false);
		} else {	
			imageList.setFocusable(true);
		}
		imageList.getNormalStyle().setTransparency(0);
		imageList.getNormalStyle().setBgColor(ColorUtil.getDefaultColor());

		imageList.getNormalStyle().setPadding(0, 0, 0, 0);
		imageList.getNormalStyle().setMargin(10, 0, 0, 0);
		imageList.getFocusedStyle().setTransparency(0);
		imageList.getFocusedStyle().setBgColor(ColorUtil.getDefaultColor());
		imageList.getFocusedStyle().setPadding(0, 0, 0, 0);
		imageList.getFocusedStyle().setMargin(10, 0, 0, 0);
		listPanel.addComponent("Center", imageList);

		addComponent("Center", listPanel);

		// The first page request in onResize runs on this minimum-priority thread, so the
		// constructor returns without waiting for it.
		populateThread = new Thread(new InitRunnable(this));
		populateThread.setPriority(Thread.MIN_PRIORITY);
		populateThread.start();

	}
	public final void onKeyPressed(int k) {
		// Key action 8 opens the selected image only while no title bar has the focus. Every other
		// key, and action 8 with a focused title bar, goes to the base screen.
		if (8 == Display.getInstance().getKeyAction(k) && ( (controller.titleBar == null) || !controller.titleBar.isActive() ) ) {
			if (imageList.size() > 0)	{ 
				playSelected(); 
			}
		} else	{
			super.onKeyPressed(k);
		}
	}	
	/**
	 * Opens the selected row: its first string becomes the URL of a new WallpaperScreen, which is
	 * stored as the controller's editor screen and refreshed. The size check also guards calls
	 * from onSizeChanged.
	 */
	private void playSelected() {
		if (imageList.size() > 0) {
			StringPair3 selected;
			selected = (StringPair3)imageList.getModel().get(imageList.getSelectedIndex());
			String	url	= selected.getFirst();
			controller.editorScreen = new WallpaperScreen(controller,url);
			BrowserController.refreshScreen(controller.editorScreen);   
		}
	}
	/**
	 * Equal arguments open the selection. Otherwise, when the second equals the list's last index
	 * and no page loader runs, the next page is requested. With 20 rows, (5, 19) loads, but (19,
	 * 19) opens because equality is checked first.
	 */
	public final void onSizeChanged(int w1, int h1) {
		if (h1 == w1) {
			playSelected();
		} else if ( (h1 == imageList.size() - 1) && ( (pageLoader == null) || !pageLoader.isAlive() ) ) {
			startLoading();
		}
	}
	/**
	 * Menu events go by command id: 1 stops the populate, thumbnail and page threads and returns
	 * to the info screen, 4 opens the selection. Any other event checks the scroll position.
	 */
	public final void handle(CommandEvent	evt1) {
		if (evt1.getValue() instanceof MenuItem) {
			if (evt1.getLabel().getId() == 1) {
				if (populateThread != null && populateThread.isAlive()) {
					populateThread.interrupt();
				}
				if (imageThread != null && imageThread.isAlive()) {
					imageThread.interrupt();
				}
				if (pageLoader != null && pageLoader.isAlive()) {
					pageLoader.interrupt();
				}
				controller.setCurrentScreen(controller.infoScreen);
			} else if (evt1.getLabel().getId() == 4) {
				if (imageList.size() > 0)	{ 
					playSelected(); 
				}
			}
		} else {
			// Loads when scroll position minus screen height is at most the visible height; e.g.
			// position 900, height 320 and visible 600 give 580 ≤ 600, so loading starts.
			final boolean	first	= imageList.getScrollState().getPosition() - getHeight() <= imageList.getVisibleHeight();
			if (first) {
				startLoading();
			}
		}
	}
	/**
	 * Allows one load at a time: nothing happens while the populate thread or a page loader is
	 * alive. When every page is loaded it only removes the status label; otherwise it starts a
	 * maximum-priority CallbackThread with the current offset and page size.
	 */
	private void startLoading() {
		if (populateThread != null && populateThread.isAlive()) {
			return;
		} else if (pageLoader != null && pageLoader.isAlive()) {
			return;
		} else if (totalCount <= loadedCount) {
			if (hasComponent(statusLabel)	) {
				remove(statusLabel);
			}
		} else {
			pageLoader	= new CallbackThread(this, loadedCount, pageSize);
			pageLoader.setPriority(Thread.MAX_PRIORITY);
			pageLoader.start();
		}
	}

	/**
	 * Requests the page at offset newBytes holding interval entries, creating the API client on
	 * first use. When every page is loaded, it queues removal of the status label and fetches
	 * nothing. Otherwise it queues the label to show. A null reply, or a parse that is null or
	 * empty, sets the label to the error text and leaves loadedCount as it was.
	 */
	public final void onResize(int newBytes, int interval) {
		if(controller.apiClient == null) controller.apiClient = new ApiClient(controller);

		if(totalCount <= loadedCount) {
			Display.getInstance().invokeLater(new ShowImageErrorTask(this));
			return;
		} else {
			Display.getInstance().invokeLater(new ShowErrorTask(this));
		}

		currentUrl = controller.apiClient.getNewsPage(newBytes,interval);

		if ( (currentUrl == null)) {
			statusLabel.setText(controller.generalStrings.get("error").toString());  
			return;
		}
		ResourceParser resourceParser = ResourceParser.getInstance();
		pendingImages = resourceParser.parseTexts(currentUrl);

		if ( (pendingImages == null) || (pendingImages.size() == 0)) {
			statusLabel.setText(controller.generalStrings.get("error").toString());
			return;
		}
		// The list is filled later on the UI thread, but loadedCount moves forward at once. This
		// lets the next startLoading request the following offset. Once the list holds the page,
		// PopulateRunnable starts the thumbnail thread (loadThumbnails).
		Display.getInstance().invokeLater(new PopulateRunnable(this));
		loadedCount	+= pageSize;
		// With pageSize 10 at offset 0, a full page of 10 sets totalCount to 20, so another page
		// is tried; 7 entries leave totalCount at 10, equal to loadedCount, which ends paging.
		if (pendingImages.size() == pageSize) totalCount = loadedCount + pageSize;
	}

	/**
	 * Starts the thumbnail thread at minimum priority unless one is still running; in that case
	 * the call is dropped and the running pass goes on.
	 */
	final void loadThumbnails() {
		if (imageThread != null && imageThread.isAlive()) {
			return;
		}
		imageThread = new Thread(this, "Image loading");
		imageThread.setPriority(Thread.MIN_PRIORITY);
		imageThread.start();
	}
	/**
	 * Fetches a placeholder-sized thumbnail for each row from thumbIndex on, storing it and
	 * refreshing the list after each success; a null image keeps the placeholder. When the list
	 * model has no row yet at an index, the loop sleeps 100 ms and moves on; an interrupt during
	 * that sleep ends the pass.
	 */
	public final void run() {
		for (int index = thumbIndex; index < thumbnails.size(); index++) {
			Image image;
			try {
				StringPair3 data = (StringPair3)imageList.getModel().get(index);
				HttpClient httpClient = HttpClient.getInstance();
				if ( (image = httpClient.fetchImage(data.getSecond(), controller.getUserId(), controller.getLanguage(), thumbnailSize.getWidth(), thumbnailSize.getHeight())) != null) {
					thumbnails.set(index, image);
					if (imageList != null) {
						imageList.refresh();
						imageList.repaint();
					}
				}
			} catch (IndexOutOfBoundsException ex) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException ex1) {
					break;
				}
			}
		}
		// The next pass starts at this pass's last index: with 20 thumbnails thumbIndex becomes
		// 19, so row 19 is fetched again along with any new rows.
		thumbIndex = thumbnails.size() - 1;
	}
}
