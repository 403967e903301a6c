/*
 * Screen that pages through a list of photo albums from the API and fills in their images in the
 * background. loadNextImage starts a CallbackThread with loadedCount and pageStep. onResize
 * fetches and parses a page, reads the total count from its first entry, advances loadedCount by
 * pageStep and starts this object as the image loader thread. run then downloads each album image,
 * scales it to the placeholder's size and stores it in imageList at the row's index. The loading
 * label stays at the bottom while pages remain, and the back command interrupts the worker threads
 * before leaving.
 */
package unnamed;

import com.zenrivo.controller.BrowserController;
import java.io.IOException;
import java.util.Hashtable;

public final class ImageViewer extends Screen implements ItemEventHandler, SizeListener, Runnable, DimensionListener {

    BrowserController controller;
    PhotoSet sourceSearch;
    PhotoSet imageList;
    ListBox tweetList;
    MenuListRenderer progress;
    /**
     * Number of items requested so far; onResize adds pageStep per page, and paging stops once
     * this reaches totalCount.
     */
    int loadedCount;
    int pageStep;
    Container centerPanel;
    Image placeholderImage;

    private MenuItem[] commands;
    Label loadingLabel;
    private Label countLabel;
    private Hashtable strings;

    private Thread pollThread;
    private Thread loaderThread;
    private CallbackThread fetchThread;
    private CacheLoaderThread storeThread;
    /**
     * Index where the next run of the image loader starts; each run ends by setting it to the last
     * index of imageList.
     */
    private int runIndex;
    /**
     * Starts at the page size so that the first page is fetched; onResize replaces it with the
     * total reported by the first entry of each page.
     */
    private int totalCount;
    private String currentUrl;

    /**
     * Builds the layout with the page header at North, the list at Center and the loading label at
     * South. It then starts two minimum-priority threads, one running SetupTask and one loading
     * the "store" cache.
     */
    public ImageViewer(BrowserController controller) {
        this.controller = controller;
        this.pageStep = AppConfig.SPACING;
        totalCount = AppConfig.SPACING;
        loadedCount = 0;
        String language = this.controller.getLanguage();
        this.strings = this.controller.bundle.get("storeScreen", language);
        setCommandListener((ItemEventHandler) this);
        setItemCommandListener((ItemEventHandler) this);
        loadPlaceholderImage();
        getStyle().setBackground(0);
        setSelectable(false);
        commands = new MenuItem[2];
        // handle treats type 1 as back and type 4 as open.
        commands[0] = new MenuItem(strings.get("back").toString(), 1);
        commands[1] = new MenuItem(strings.get("open").toString(), 4);
        // Register back and open commands
        for (int i = 0; i < commands.length; i++) {
            this.addCommand(commands[i]);
        }
        setLayout(new BorderLayoutManager());
        Container panel = controller.createPageForm(strings.get("screenName").toString());
        panel.getStyle().setAlignment(0);
        panel.getStyle().setMargin(0, 0, 0, 0);
        panel.getStyle().setPadding(0, 0, 0, 0);
        setSelectable(false);
        this.addComponent("North", panel);

        centerPanel = new Container(new BorderLayoutManager());
        tweetList = new ListBox();
        // The list only takes focus on devices without touch input, where keys move the selection.
        if (Display.getInstance().isTouchEnabled()) {
            tweetList.setFocusable(false);
        } else {
            tweetList.setFocusable(true);
        }
        tweetList.getStyle().setAlignment(0);
        tweetList.getStyle().setBackground(ColorUtil.getBackgroundColor());
        tweetList.getUnselectedStyle().setMargin(0, 0, 0, 0);
        tweetList.getUnselectedStyle().setPadding(5, 0, 0, 0);
        tweetList.getSelectedStyle().setMargin(0, 0, 0, 0);
        tweetList.getSelectedStyle().setPadding(5, 0, 0, 0);
        loadingLabel = new Label(this.controller.generalStrings.get("loading").toString());
        loadingLabel.getSelectedStyle().setBackground(0);
        loadingLabel.getStyle().setBackground(0);
        loadingLabel.getStyle().setForeground(0xffffff);
        loadingLabel.getSelectedStyle().setForeground(0xffffff);
        loadingLabel.getStyle().setBackground(ColorUtil.getBackgroundColor());
        loadingLabel.getSelectedStyle().setBackground(ColorUtil.getBackgroundColor());
        loadingLabel.getStyle().setFont(this.controller.bundle.getFont("hiveaMessageFont"));
        loadingLabel.getSelectedStyle().setFont(this.controller.bundle.getFont("hiveaMessageFont"));
        imageList = new PhotoSet();
        countLabel = new Label();
        countLabel.getStyle().setAlignment(0);
        countLabel.getStyle().setForeground(0xffffff);
        countLabel.getSelectedStyle().setForeground(0xffffff);
        countLabel.getStyle().setPadding(0, 0, 0, 0);
        countLabel.getStyle().setMargin(0, 0, 5, 0);
        countLabel.getStyle().setFont(this.controller.bundle.getFont("hiveaMessageFont"));

        centerPanel.addComponent("Center", tweetList);

        this.addComponent("Center", centerPanel);
        this.addComponent("South", loadingLabel);


        loadPlaceholderImage();
        pollThread = new Thread(new SetupTask(this));
        pollThread.setPriority(Thread.MIN_PRIORITY);
        pollThread.start();
        storeThread = new CacheLoaderThread(controller, "store");
        storeThread.setPriority(Thread.MIN_PRIORITY);
        storeThread.start();
    }

    /**
     * If the resource cannot be read, the field keeps its previous value; run scales every
     * downloaded image to this image's size.
     */
    private void loadPlaceholderImage() {
        try {
            // Load placeholder image
            placeholderImage = Image.createImage("/resources/no_image.png");
        } catch (IOException e) {
            // Ignore image loading errors
        }
    }


    /**
     * Stops a running image loader before the detail screen opens, so it no longer refreshes this
     * list in the background.
     */
    private void openSelectedTweet() {
        if (tweetList.size() > 0) {
            // Stop any running item image loading thread
            if ((loaderThread != null) && loaderThread.isAlive()) {
                loaderThread.interrupt();
                loaderThread = null;
            }

            // Open selected item
            int index = tweetList.getSelectedIndex();
            PhotoAlbum store = (PhotoAlbum) this.tweetList.getItems().get(index);

            controller.pageForm = new StoreDetailScreen(this.controller, store);
            BrowserController.refreshScreen(this.controller.pageForm);
        }
    }

    public void handleKeyAction(int keyCode) {
        int gameAction = Display.getInstance().getGameAction(keyCode);
        // Game action 8 opens the item unless the ad banner (titleBar) has the focus. Every other key goes to
        // the superclass.
        if ((gameAction == 8) && (controller.titleBar == null || !controller.titleBar.isActive())) {
            if (this.tweetList.size() > 0) { // Open item if possible
                openSelectedTweet();
            }
        } else {
            // Forward event
            super.handleKeyAction(keyCode);
        }
    }

    public void handle(CommandEvent evt) {
        if (evt.getValue() instanceof MenuItem) {
            if (evt.getLabel().getType() == 1) { // Navigate back
                // All three workers are interrupted so that none keeps updating this screen after
                // it is left.
                if ((pollThread != null) && pollThread.isAlive()) {
                    pollThread.interrupt();
                }
                if ((loaderThread != null) && loaderThread.isAlive()) {
                    loaderThread.interrupt();
                }
                if ((fetchThread != null) && fetchThread.isAlive()) {
                    fetchThread.interrupt();
                }
                this.controller.setCurrentScreen(this.controller.accountScreen);
            } else if (evt.getLabel().getType() == 4) { // Open selected item
                if (this.tweetList.size() > 0) {
                    openSelectedTweet();
                }
            }
        } else {
            // Any other event is treated as a scroll: a new page is requested once the viewport's
            // Y minus the screen height is at or below the list's threshold.
            if (tweetList.getViewport().getY() - getHeight() <= tweetList.getThreshold()) {
                // Get next list of items
                loadNextImage();
            }
        }
    }

    // Get next list of items
    private void loadNextImage() {
        // Only one fetch runs at a time, and none runs while the setup task is still going; a call
        // that finds either one busy does nothing, and a later scroll or selection tries again.
        if ((pollThread != null) && pollThread.isAlive()) // Wait for any current polling task to finish
        {
            return;
        }
        if ((fetchThread != null) && fetchThread.isAlive()) // Wait for any other fetching task to finish
        {
            return;
        }
        // Check whether there is more data to load
        if (totalCount <= loadedCount) {
            // When every item is loaded, the loading label is taken off the screen and no thread
            // starts.
            if (this.hasComponent(loadingLabel)) {
                this.removeComponent(this.loadingLabel);
            }
            return;
        }
        Container contentPane = this;

        // Update UI with loading message (if needed)
        if (!contentPane.hasComponent(loadingLabel)) {
            contentPane.addComponent("South", loadingLabel);
            contentPane.revalidate();
        }
        fetchThread = new CallbackThread(this, loadedCount, pageStep);
        // The fetch runs at maximum priority while the image loader runs at minimum, so new pages
        // are favored over thumbnails.
        fetchThread.setPriority(Thread.MAX_PRIORITY);
        fetchThread.start();
    }

    // Worker task for loading item images via separate thread
    public void run() {
        // Rows not yet in the list throw IndexOutOfBoundsException. The loader then waits 100 ms
        // and moves to the next index, and an interrupt during that wait ends the run.
        int i = runIndex;
        while (i < imageList.size()) {
            try {
                PhotoAlbum store = (PhotoAlbum) this.tweetList.getItems().get(i);
                Image image = ApiClient.loadImage(store.getUrl());
                if (image != null) {
                    // Each image is scaled to the placeholder's size and stored at the same index
                    // as its row, then the list is refreshed to show it.
                    imageList.set(i, image.scale(placeholderImage.getWidth(), placeholderImage.getHeight()));
                    if (tweetList != null) {
                        tweetList.refresh();
                    }
                }
            } catch (IndexOutOfBoundsException ioobe) {
                try {
                    // Wait for a short period of time before next loop run
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    break;
                }
            }
            i++;
        }
        // The next run starts from the last index, so that row is loaded again; with 10 images,
        // runIndex becomes 9.
        runIndex = imageList.size() - 1;
    }

    /**
     * dx and dy go straight to getStorePage, and the parsed result's first entry supplies the
     * total item count through getIndex.
     */
    public void onResize(int dx, int dy) {
        // Ensure the API client instance is available
        if (this.controller.apiClient == null) {
            this.controller.apiClient = new ApiClient(this.controller);
        }
        if (totalCount <= loadedCount) {
            // With everything loaded, CheckTask is queued on the display thread and nothing is
            // fetched.
            Display.getInstance().callSerially(new CheckTask(this));
            return;
        }
        currentUrl = this.controller.apiClient.getStorePage(dx, dy);
        // A failed fetch, or a page with no entries, shows the general error text in the loading
        // label and leaves loadedCount unchanged, so the same page can be requested again.
        if (currentUrl == null) {
            this.loadingLabel.setText(this.controller.generalStrings.get("error").toString());
            return;
        }
        sourceSearch = ResourceParser.getInstance().parseStages(currentUrl);
        if ((sourceSearch == null) || (sourceSearch.size() == 0)) {
            this.loadingLabel.setText(this.controller.generalStrings.get("error").toString());
            return;
        }
        PhotoAlbum sourceObj = (PhotoAlbum) sourceSearch.get(0);
        // Update total item count
        totalCount = sourceObj.getIndex();
        // The count label reads the total followed by the localized contentFound text.
        StringBuffer buf = new StringBuffer();
        buf.append(totalCount);
        buf.append(strings.get("contentFound").toString());
        countLabel.setText(buf.toString());
        Display.getInstance().callSerially(new RefreshTask(this));
        // With a page size of 10 and a total of 25, loadedCount goes 10, 20, 30, and after the
        // third page the next loadNextImage call removes the loading label.
        loadedCount += pageStep;

        // Create and start a new item image loading thread
        if ((loaderThread != null) && loaderThread.isAlive()) {
            return;
        }
        loaderThread = new Thread(this, "Image loading");
        loaderThread.setPriority(Thread.MIN_PRIORITY);
        loaderThread.start();
    }

    public void onSizeChanged(int oldValue, int newValue) {
        // Selecting the same index again opens the item
        if (newValue == oldValue) {
            openSelectedTweet();
        } else {
            // Reaching the last row requests the next page, unless a fetch is already running.
            if ((newValue == tweetList.size() - 1) && ((fetchThread == null) || !fetchThread.isAlive())) {
                // Get next list of items
                loadNextImage();
            }
        }
    }

    /**
     * Removes the loading label from the screen.
     */
    final void hideLoading(Label label) {
        // Removes whichever label is passed, not necessarily loadingLabel.
        removeComponent(label);
    }
}
