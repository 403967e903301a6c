/*
 * Shows a paged list of music items from an API and lets the user download the selected one to a
 * named file. The constructor builds the header, the list and a status label, then starts a
 * LoadTask2 thread and a CacheLoaderThread. onResize fetches one page through the controller's
 * ApiClient and parses it into results. It takes the total count from the first entry and queues a
 * ListRefreshTask on the display thread. loadMore starts a CallbackThread with pageCount and
 * pageSize when no loader is alive and the total has not been reached.
 */
package unnamed;

import com.zenrivo.controller.BrowserController;
import java.util.Hashtable;

public final class MusicScreen extends Screen implements ItemEventHandler, SizeListener, DimensionListener {
    private BrowserController controller;
    ListBox list;
    private MenuItem[] menuItems;
    /**
     * Parsed page from the latest fetch; its first entry carries the total item count.
     */
    PhotoSet results;
    /**
     * Offset of the next page; starts at 0 and grows by pageSize after each successfully parsed
     * page.
     */
    int pageCount;
    /**
     * Total item count reported by the server, seeded with AppConfig.SPACING so the first loadMore
     * check can pass before any reply arrives.
     */
    private int currentCount;
    int pageSize;
    Container centerPanel;
    Label statusLabel;
    private Label infoLabel;
    private Hashtable strings;
    private Thread loaderThread;
    ItemRow dataSource;
    private String lastResult;
    /**
     * Thread for a later page; loadMore and onSizeChanged check isAlive so a new one starts only
     * after the previous one finished.
     */
    private CallbackThread fetchThread;
    /**
     * Set by loadImages from controller.screenData under the keys "left", "left_s" and so on.
     */
    Image leftImage;
    Image leftSelectedImage;
    Image backgroundImage;
    Image backgroundSelectedImage;
    Image rightImage;
    Image rightSelectedImage;
    /**
     * Background loader started at priority 1 after the UI is built, below the priority 10 given
     * to the page threads.
     */
    private CacheLoaderThread player;

    public MusicScreen(BrowserController browserController) {
        this.pageCount = 0;
        this.controller = browserController;
        // Page size and the initial total both start at AppConfig.SPACING.
        this.pageSize = AppConfig.SPACING;
        this.currentCount = AppConfig.SPACING;
        this.strings = browserController.bundle.loadStrings("musicScreen", browserController.getLanguage());
        MusicScreen musicScreen = this;
        musicScreen.getStyle().setBackgroundColor(0);
        musicScreen.setLayout(new BorderLayoutManager());
        Container createPageForm = browserController.createPageForm(this.strings.get("screenName").toString());
        createPageForm.getStyle().setAlignment(0);
        createPageForm.getStyle().setPadding(0, 0, 0, 0);
        createPageForm.getStyle().setMargin(0, 0, 0, 0);
        musicScreen.setTitleVisible(false);
        musicScreen.addComponent("North", createPageForm);
        this.centerPanel = new Container(new BorderLayoutManager());
        musicScreen.list = new ListBox();
        // The list takes focus only on devices without touch input.
        if (Display.getDisplay().isTouchSupported()) {
            musicScreen.list.setFocusable(false);
        } else {
            musicScreen.list.setFocusable(true);
        }
        musicScreen.list.getStyle().setAlignment(0);
        musicScreen.list.getStyle().setBackgroundColor(ColorUtil.getBackgroundColor());
        musicScreen.list.getPadding().setPadding(0, 0, 0, 0);
        musicScreen.list.getPadding().setMargin(5, 0, 0, 0);
        musicScreen.list.getFocusStyle().setPadding(0, 0, 0, 0);
        musicScreen.list.getFocusStyle().setMargin(5, 0, 0, 0);
        // Starts with the loading text; onResize replaces it with the error text on failure, and
        // loadMore removes it once all items are loaded.
        musicScreen.statusLabel = new Label(this.controller.generalStrings.get("loading").toString());
        musicScreen.statusLabel.getTextStyle().setBackgroundColor(0);
        musicScreen.statusLabel.getStyle().setBackgroundColor(0);
        musicScreen.statusLabel.getStyle().setForegroundColor(16777215);
        musicScreen.statusLabel.getTextStyle().setForegroundColor(16777215);
        // These calls override the background colour 0 set just above with the shared background
        // colour.
        musicScreen.statusLabel.getStyle().setBackgroundColor(ColorUtil.getBackgroundColor());
        musicScreen.statusLabel.getTextStyle().setBackgroundColor(ColorUtil.getBackgroundColor());
        musicScreen.statusLabel.getStyle().setFont(this.controller.bundle.getNamedFont("hiveaMessageFont"));
        musicScreen.statusLabel.getTextStyle().setFont(this.controller.bundle.getNamedFont("hiveaMessageFont"));
        musicScreen.infoLabel = new Label();
        musicScreen.infoLabel.getStyle().setAlignment(0);
        musicScreen.infoLabel.getStyle().setForegroundColor(16777215);
        musicScreen.infoLabel.getTextStyle().setForegroundColor(16777215);
        musicScreen.infoLabel.getStyle().setMargin(0, 0, 0, 0);
        musicScreen.infoLabel.getStyle().setPadding(0, 0, 5, 0);
        musicScreen.infoLabel.getStyle().setFont(this.controller.bundle.getNamedFont("hiveaMessageFont"));
        musicScreen.centerPanel.addComponent("Center", musicScreen.list);
        musicScreen.addComponent("Center", this.centerPanel);
        musicScreen.addComponent("South", this.statusLabel);
        new PhotoSet();
        // Starts the initial load at thread priority 10 before menus and listeners are attached.
        this.loaderThread = new Thread(new LoadTask2(this));
        this.loaderThread.setPriority(10);
        this.loaderThread.start();
        addMenuItems();
        addCommandListener((ItemEventHandler) this);
        setItemListener((ItemEventHandler) this);
        this.player = new CacheLoaderThread(browserController, "music");
        this.player.setPriority(1);
        this.player.start();
    }

    /**
     * Reads from controller.screenData, which loadMusicAsset replaces, so these images reflect
     * whatever asset set was loaded last.
     */
    public final void loadImages() {
        this.leftImage = this.controller.screenData.getImage("left");
        this.leftSelectedImage = this.controller.screenData.getImage("left_s");
        this.backgroundImage = this.controller.screenData.getImage("bg");
        this.backgroundSelectedImage = this.controller.screenData.getImage("bg_s");
        this.rightImage = this.controller.screenData.getImage("right");
        this.rightSelectedImage = this.controller.screenData.getImage("right_s");
        this.controller.screenData.getImage("download");
    }

    public final void loadMusicAsset() {
        BrowserController browserController = this.controller;
        HttpClient.getInstance();
        // Replaces the controller-wide screenData with the music asset set for the current
        // language.
        browserController.screenData = HttpClient.fetchData(this.controller.getLanguage(), "music");
    }

    // Fetches one page of music items and schedules the list refresh
    public final void onResize(int offset, int limit) {
        // The API client is created on the first fetch if the controller has none yet.
        if (this.controller.apiClient == null) {
            this.controller.apiClient = new ApiClient(this.controller);
        }
        // Skips the request only when pageCount has passed the total (currentCount < pageCount)
        // and queues a RetryTask instead; total 20 with pageCount 30 skips, while pageCount 20
        // still fetches.
        if (this.currentCount <= this.pageCount - 1) {
            Display.getDisplay().callSerially(new RetryTask(this));
            return;
        }
        // A null response counts as failure: the status label shows the error text and neither
        // counter changes.
        this.lastResult = this.controller.apiClient.getStoreByCategory("all", offset, limit);
        if (this.lastResult == null) {
            this.statusLabel.setText(this.controller.generalStrings.get("error").toString());
            return;
        }
        ResourceParser.getInstance();
        this.results = ResourceParser.parseItems(this.lastResult);
        // An empty or unparsable page is handled the same way as a failed request.
        if (this.results == null || this.results.size() == 0) {
            this.statusLabel.setText(this.controller.generalStrings.get("error").toString());
            return;
        }
        // The first entry's getSize value becomes the total count that later bounds loadMore.
        this.currentCount = ((PhotoMeta) this.results.get(0)).getSize();
        // Info text is the count followed by the localised musicFound string, for example 20
        // followed by that string.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(this.currentCount);
        stringBuffer.append(this.strings.get("musicFound").toString());
        this.infoLabel.setText(stringBuffer.toString());
        // The list update is queued to the display thread, and pageCount advances only after a
        // page parsed successfully.
        Display.getDisplay().callSerially(new ListRefreshTask(this));
        this.pageCount += this.pageSize;
    }

    private void addMenuItems() {
        // Codes 1 (back) and 2 (download) are the values handle checks for.
        this.menuItems = new MenuItem[2];
        this.menuItems[0] = new MenuItem(this.strings.get("back").toString(), 1);
        this.menuItems[1] = new MenuItem(this.strings.get("download").toString(), 2);
        for (int i = 0; i < this.menuItems.length; i++) {
            addCommand(this.menuItems[i]);
        }
    }

    public final void handleKey(int keyCode) {
        // Game action 8 downloads the selected item, but only while the title bar is absent or
        // not focused. Every other key, and this one while the bar has the focus, goes to the base handler.
        if (8 == Display.getDisplay().getGameAction(keyCode) && (this.controller.titleBar == null || !this.controller.titleBar.isActive())) {
            if (this.list.size() > 0) {
                downloadSelected();
            }
        } else {
            super.handleKey(keyCode);
        }
    }

    private void loadMore() {
        // Nothing starts while the initial loader or a previous page fetch is still alive.
        if (this.loaderThread == null || !this.loaderThread.isAlive()) {
            if (this.fetchThread == null || !this.fetchThread.isAlive()) {
                // Once every item is loaded, the status label is removed and no fetch starts;
                // total 20 with pageCount 20 stops here, while pageCount 10 fetches the next page.
                if (this.currentCount <= this.pageCount) {
                    if (containsComponent(this.statusLabel)) {
                        removeComponent(this.statusLabel);
                        return;
                    }
                    return;
                }
                // The status label is put back in the south slot for the coming fetch, with a
                // relayout so it shows.
                if (!containsComponent(this.statusLabel)) {
                    addComponent("South", this.statusLabel);
                    relayout();
                }
                // The fetch thread receives the current offset and page size and runs at priority
                // 10.
                this.fetchThread = new CallbackThread(this, this.pageCount, this.pageSize);
                this.fetchThread.setPriority(10);
                this.fetchThread.start();
            }
        }
    }

    public final void handle(CommandEvent commandEvent) {
        // Menu commands are told apart by code; any other command event calls loadMore when the
        // list's scroll y minus the screen height is at most one item height, e.g. 400 - 320 = 80
        // with 80-high items.
        if (commandEvent.getValue() instanceof MenuItem) {
            if (commandEvent.getLabel().getCode() == 1) {
                this.controller.setCurrentScreen(this.controller.historyScreen);
            } else if (commandEvent.getLabel().getCode() == 2) {
                downloadSelected();
            }
        } else if (this.list.getScrollState().getY() - getHeight() <= this.list.getItemHeight()) {
            loadMore();
        }
    }

    /**
     * The saved file name is the item id plus the URL's last ".xxx" part. For example, id 42 and
     * ".../song.mp3" give "42.mp3". A dot at index 0, no dot at all, or a last dot before the
     * last '/' gives no extension.
     */
    private void downloadSelected() {
        if (this.list.size() > 0) {
            // The item is read from the list model at the selected index and must be a PhotoMeta.
            PhotoMeta photoMeta = (PhotoMeta) this.list.getModel().get(this.list.getSelectedIndex());
            String url = photoMeta.getUrl();
            String extension = "";
            // 46 and 47 are the char codes of '.' and '/'.
            int lastIndexOf = url.lastIndexOf(46);
            if (lastIndexOf > 0 && lastIndexOf > url.lastIndexOf(47)) {
                extension = url.substring(lastIndexOf);
            }
            // A new FileBrowser2 for the item's URL and composed file name becomes the
            // controller's page view, with historyScreen passed to it, and is then redrawn.
            this.controller.pageView = new FileBrowser2(this.controller, this.controller.historyScreen, photoMeta.getUrl(), new StringBuffer().append(photoMeta.getId()).append(extension).toString(), (byte) 0);
            BrowserController.redrawScreen(this.controller.pageView);
        }
    }

    /**
     * Reporting the same index twice, such as 3 then 3, is taken as activating the selected item
     * and starts a download.
     */
    public final void onSizeChanged(int previousIndex, int index) {
        if (index == previousIndex) {
            downloadSelected();
            return;
        }
        // Moving onto the last row loads the next page, but only if no page fetch is running.
        if (index == this.list.size() - 1 && (this.fetchThread == null || !this.fetchThread.isAlive())) {
            loadMore();
        }
    }

    /**
     * Static accessor that returns the given screen's private controller.
     */
    static BrowserController getController(MusicScreen musicScreen) {
        return musicScreen.controller;
    }
}
