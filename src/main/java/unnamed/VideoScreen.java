package unnamed;

import com.zenrivo.controller.BrowserController;
import java.util.Hashtable;

/**
 * Paged list of videos (name, link, image, total per "video_list" element). Pages load on
 * background threads like the other content lists; opening a video hands its link to the phone's
 * platform request.
 */
public final class VideoScreen extends Screen implements ItemEventHandler, SizeListener, DimensionListener, Runnable {
	private BrowserController controller;
	private Hashtable strings;
	private MenuItem[] softKeys;
	ListBox videoList;
	VideoItemFactory downloader;
	Label statusLabel;
	Image rowImage;
	Image rowSelectedImage;
	int loadedCount;
	int pageStep;
	private int totalCount;
	private PhotoSet videos;
	private Thread loaderThread;
	private CallbackThread pageLoader;

	public VideoScreen(BrowserController controller) {
		this.controller = controller;
		// totalCount starts at the page size so the first page is requested.
		this.pageStep = AppConfig.SPACING;
		this.totalCount = AppConfig.SPACING;
		this.loadedCount = 0;
		this.strings = controller.bundle.loadStrings("videoScreen", controller.getLanguage());
		this.getStyle().setBgColor(0);
		this.softKeys = new MenuItem[2];
		this.softKeys[0] = new MenuItem(this.strings.get("back").toString(), 1);
		this.softKeys[1] = new MenuItem(this.strings.get("open").toString(), 4);
		for (int i = 0; i < this.softKeys.length; i++) {
			this.addCommand(this.softKeys[i]);
		}
		this.setLayout(new BorderLayoutManager());
		Container header = controller.createPageForm(this.strings.get("screenName").toString());
		header.getStyle().setMargin(0, 0, 0, 0);
		header.getStyle().setPadding(0, 0, 0, 0);
		this.setScrollable(false);
		this.addChild("North", header);

		this.videoList = new ListBox();
		this.addChild("Center", this.videoList);

		this.statusLabel = new Label(controller.generalStrings.get("loading").toString());
		this.statusLabel.getStyle().setFgColor(0xffffff);
		this.statusLabel.getStyle().setFont(controller.bundle.getFont("hiveaMessageFont"));
		this.addChild("South", this.statusLabel);
		this.addCommandListener((ItemEventHandler) this);

		this.loaderThread = new Thread(new ItemSelectTask(this));
		this.loaderThread.setPriority(Thread.MAX_PRIORITY);
		this.loaderThread.start();
	}

	static BrowserController getController(VideoScreen screen) {
		return screen.controller;
	}

	/**
	 * Fetches the "videos" resource bundle, which holds the row images.
	 */
	final void createVideoSource() {
		controller.listData = HttpClient.getInstance().fetchData(controller.getLanguage(), "videos");
	}

	final void loadIcons() {
		rowImage = controller.listData.getImage("list");
		rowSelectedImage = controller.listData.getImage("list_s");
	}

	/**
	 * Fetches one page; the first record carries the total. On a null reply or an empty parse only
	 * the status text changes, and the next call asks for the same offset.
	 */
	public final void onResize(int offset, int limit) {
		if (controller.apiClient == null) {
			controller.apiClient = new ApiClient(controller);
		}
		if (totalCount <= loadedCount) {
			Display.getInstance().callSerially(new ScreenHideTask(this));
			return;
		}
		String reply = controller.apiClient.getCategoryPage(offset, limit);
		if (reply == null) {
			statusLabel.setText(controller.generalStrings.get("error").toString());
			return;
		}
		videos = ResourceParser.parseBlocks(reply);
		if (videos.size() == 0) {
			statusLabel.setText(controller.generalStrings.get("error").toString());
			return;
		}
		totalCount = ((UploadInfo) videos.get(0)).getRank();
		Display.getInstance().callSerially(this);
		loadedCount += pageStep;
	}

	/**
	 * Runs on the UI thread: appends the page just parsed and removes the status label.
	 */
	public final void run() {
		for (int i = 0; i < videos.size(); i++) {
			videoList.addItem(videos.get(i));
		}
		new ScreenHideTask(this).run();
		repaint();
	}

	private void openSelected() {
		if (videoList.size() > 0) {
			UploadInfo video = (UploadInfo) videoList.getModel().get(videoList.getSelectedIndex());
			controller.openExternalUrl(video.getAuthor());
		}
	}

	private void loadNextPage() {
		if (loaderThread != null && loaderThread.isAlive()) {
			return;
		}
		if (pageLoader != null && pageLoader.isAlive()) {
			return;
		}
		if (totalCount <= loadedCount) {
			new ScreenHideTask(this).run();
			return;
		}
		if (!containsChild(statusLabel)) {
			statusLabel.setText(controller.generalStrings.get("loading").toString());
			addChild("South", statusLabel);
			repaint();
		}
		pageLoader = new CallbackThread(this, loadedCount, pageStep);
		pageLoader.setPriority(Thread.MAX_PRIORITY);
		pageLoader.start();
	}

	public final void handle(CommandEvent evt) {
		if (evt.getValue() instanceof MenuItem) {
			if (evt.getLabel().getId() == 1) {
				controller.setCurrentScreen(controller.searchScreen);
			} else if (evt.getLabel().getId() == 4) {
				openSelected();
			}
		}
	}

	/**
	 * Selecting the selected row again opens it; reaching the last row loads the next page.
	 */
	public final void onSizeChanged(int oldIndex, int newIndex) {
		if (oldIndex == newIndex) {
			openSelected();
		} else if (newIndex == videoList.size() - 1) {
			loadNextPage();
		}
	}
}
