/*
 * Detail screen for one PhotoAlbum. The constructor puts a title form at the top and a loading
 * label at the bottom, adds Back and Buy commands and starts a cache loader thread, and onShow
 * starts the image loader once. onResize looks up a store entry by the album's page count, parses
 * it into productDetails, queues StoreLayoutTask through callSerially and fetches the album image.
 * buildLayout fills the centre with the image, the album title and the parsed name text, then
 * drops the loading label.
 */
package unnamed;

import com.zenrivo.controller.BrowserController;
import java.io.IOException;
import java.util.Hashtable;

public final class StoreDetailScreen extends Screen implements ItemEventHandler, SizeListener
{
    private BrowserController controller;
    private PhotoAlbum product;
    private NameValue productDetails;
    private MenuItem[] buttons;
    private CacheLoaderThread storeThread;
    private CallbackThread imageLoader;
    private Hashtable labels;
    private Container infoPanel;
    private Label loadingLabel;
    private Label priceLabel;
    private Label imageView;
    private WrappingTextArea descriptionLabel;
    private Image productImage;
    private boolean imageLoaderStarted;

    public StoreDetailScreen(final BrowserController browserController, final PhotoAlbum product) {
        super();
        this.controller = browserController;
        this.product = product;
        // The "back" and "buy" keys are read below, so the bundle must hold both for the current
        // language, or toString is called on null.
        this.labels = browserController.bundle.getStrings("storeDetailScreen", browserController.getLanguage());
        this.getStyle().setPadding(0);
        this.setLayout(new BorderLayoutManager());
        final BrowserController browserController2 = this.controller;
        final PhotoAlbum photoAlbum = this.product;
        
        final Container storeContainer = browserController2.createPageForm(photoAlbum.getTitle());
        storeContainer.getStyle().setBorder(0);
        storeContainer.getStyle().setMargin(0, 0, 0, 0);
        storeContainer.getStyle().setInsets(0, 0, 0, 0);
        
        this.setScrollable(false);
        this.add("North", storeContainer);

        // The normal and focused styles get the same padding, colours and font, so the label looks
        // the same whether or not it has focus.
        this.loadingLabel = new Label(this.controller.generalStrings.get("loading").toString());
        this.loadingLabel.getFocusedStyle().setPadding(0);
        this.loadingLabel.getStyle().setPadding(0);
        this.loadingLabel.getStyle().setFgColor(16777215);
        this.loadingLabel.getFocusedStyle().setFgColor(16777215);
        this.loadingLabel.getStyle().setBgColor(ColorUtil.empty());
        this.loadingLabel.getFocusedStyle().setBgColor(ColorUtil.empty());
        this.loadingLabel.getStyle().setFont(this.controller.bundle.getFont("hiveaMessageFont"));
        this.loadingLabel.getFocusedStyle().setFont(this.controller.bundle.getFont("hiveaMessageFont"));
        
        this.add("South", this.loadingLabel);
        
        // This thread is not started here; onShow starts it the first time the screen is shown.
        this.imageLoader = new CallbackThread(this, 0, 0);
        this.imageLoader.setPriority(10);
        (this.buttons = new MenuItem[2])[0] = new MenuItem(this.labels.get("back").toString(), 1);
        this.buttons[1] = new MenuItem(this.labels.get("buy").toString(), 2);
        for (int i = 0; i < this.buttons.length; ++i) {
            this.addItem(this.buttons[i]);
        }
        this.setListener((ItemEventHandler)this);
        // Started at once with priority 1, unlike the image loader, which gets priority 10 and
        // waits for onShow.
        this.storeThread = new CacheLoaderThread(browserController, "store_d");
        this.storeThread.setPriority(1);
        this.storeThread.start();
    }

    protected final void onShow() {
        super.onShow();
        // The flag lets start run only on the first show; later shows skip it.
        if (!this.imageLoaderStarted) {
            this.imageLoaderStarted = true;
            this.imageLoader.start();
        }
    }

    public final void handle(final CommandEvent ev) {
        if (ev.getLabel().getId() == 1) {
            // A still-running image load is interrupted before the screen is left.
            if (this.imageLoader != null && this.imageLoader.isAlive()) {
                this.imageLoader.interrupt();
            }
            // The account screen is created once and reused on later back presses.
            if (this.controller.accountScreen == null) {
                this.controller.accountScreen = new ImageViewer(this.controller);
            }
            BrowserController.refreshScreen(this.controller.accountScreen);
        }
        else if (ev.getLabel().getId() == 2) {
            // This uses the value parsed in onResize; nothing happens until onResize has set it.
            if (this.productDetails != null) {
                this.controller.openExternalUrl(this.productDetails.getValue());
            }
        }
    }
    
    public final void onResize(final int n, final int n2) {
        // index receives the album's page count and is then used as the store entry index; a count
        // of -1 is reported as an error.
        int index;
            if (this.product == null) {
                this.loadingLabel.setText(this.controller.generalStrings.get("error").toString());
                return;
            }
            if ((index = this.product.getPageCount()) == -1) {
                this.loadingLabel.setText(this.controller.generalStrings.get("error").toString());
                return;
            }
        try {
            // The bundled placeholder is loaded first, so the layout has an image even when the
            // album has no URL; if loading fails, productImage keeps its old value.
            this.productImage = Image.loadFromPath("/resources/no_image.png");
        }
        catch (final IOException ex2) {}

        final String itemName = this.controller.apiClient.getStoreAt2(index);
            
        // A null entry stops here, leaving productDetails unset, so no layout is queued and Buy
        // does nothing.
        if (itemName == null) {
            return;
        }
        
        this.productDetails = ResourceParser.getInstance().parseSounds(itemName);
        
        // Layout is queued only when both name and value are present, since buildLayout reads
        // getName() and Buy reads getValue().
        if (this.productDetails != null && this.productDetails.getName() != null && this.productDetails.getValue() != null) {
            Display.getInstance().callSerially(new StoreLayoutTask(this));
        }
        
        if (this.product.getUrl() != null) {
            // The fetched image replaces the placeholder; if the fetch returns null, the check
            // below skips the update.
            this.productImage = HttpClient.getInstance().fetchImageFromUrl(this.product.getUrl());
        }
        
        // imageView is assigned only in buildLayout. While it is still null, the new image is not
        // applied here, and buildLayout reads productImage itself if it runs afterwards.
        if (this.productImage != null && this.imageView != null) {
            this.imageView.setImage(this.productImage);
            this.updateLayout();
        }
    }
        
    /**
     * This dereferences productDetails, so it needs the non-null, complete details that onResize
     * checks before queuing StoreLayoutTask.
     */
    static void buildLayout(final StoreDetailScreen storeDetailScreen) {
        final StoreDetailScreen storeDetailScreen2 = storeDetailScreen;
        final StoreDetailScreen obj = storeDetailScreen2;
        
        new Container();
        
        final Font font = obj.controller.bundle.getFont("mainMenuFont");
        obj.infoPanel = new Container();
        // container2 holds the image-and-title panel followed by the description area, and it
        // becomes the Center region.
        final Container container2 = new Container(new BoxLayout(2));
        // The label uses whatever productImage holds at this moment: the placeholder, the fetched
        // image, or null if neither loaded.
        obj.imageView = new Label(obj.productImage);

        obj.imageView.getStyle().setBorder(0);
        obj.imageView.getStyle().setBgColor(ColorUtil.line(4, 16777215));
        // priceLabel shows the album title.
        obj.priceLabel = new Label(obj.product.getTitle());
        obj.priceLabel.getStyle().setFgColor(AppConfig.SECONDARY_COLOR);
        obj.priceLabel.getStyle().setBorder(0);
        obj.priceLabel.getStyle().setFont(font);
        obj.infoPanel.addComponent(obj.imageView);
        obj.infoPanel.addComponent(obj.priceLabel);
        container2.addComponent(obj.infoPanel);
        obj.descriptionLabel = new WrappingTextArea();
        // The area is two rows high and shows the parsed productDetails name.
        obj.descriptionLabel.setRows(2);
        obj.descriptionLabel.getFocusedStyle().setBorder(0);
        obj.descriptionLabel.getFocusedStyle().setFgColor(16777215);
        obj.descriptionLabel.getFocusedStyle().setFont(obj.controller.bundle.getFont("menuFont"));
        obj.descriptionLabel.getFocusedStyle().setBgColor(ColorUtil.rounded(6, 6, 16777215));
        obj.descriptionLabel.getStyle().setFont(obj.controller.bundle.getFont("menuFont"));
        obj.descriptionLabel.getStyle().setBgColor(ColorUtil.rounded(6, 6, 16777215));
        obj.descriptionLabel.getStyle().setBorder(0);
        obj.descriptionLabel.getStyle().setFgColor(16777215);
        obj.descriptionLabel.setText(obj.productDetails.getName());
        container2.addComponent(obj.descriptionLabel);
        storeDetailScreen.add("Center", container2);
        if (obj.isLoadingVisible(obj.loadingLabel)) {
            // With the loading label removed, only the title form and the centre content remain
            // visible.
            obj.removeComponent(obj.loadingLabel);
        }
        obj.updateLayout();
        obj.priceLabel.animate(40L, true);
    }
}
