/*
 * Shows one photo of a set full screen with a title and a loading label. The constructor builds an
 * ordinal title, the labels and the back and download commands, then starts a thread at maximum
 * priority. That thread fetches the image at the screen's size and queues show and refresh tasks
 * on the display, or puts error text on the label. Left and right game actions or a horizontal
 * swipe interrupt the loader and open a new viewer for the next photo, wrapping at the ends of the
 * parent page's photo list.
 */
package unnamed;

import com.zenrivo.controller.BrowserController;

public final class BatchDownloader extends Screen implements ItemEventHandler, Callback, Runnable {

    private BrowserController controller;

    private PhotoSet photoSet;
    private WallpaperScreen parentPage;
    private int photoIndex;

    private MenuItem[] navCommands;

    private Image photoImage;

    private Label titleLabel;

    /**
     * pressX keeps the x of the first press in a gesture, with -1 meaning no press yet; all three
     * fields are reset on release.
     */
    private boolean pressed = false;
    private int pressX = -1, releaseX = -1;

    private Thread loaderThread;

    Label loadingLabel;

    public BatchDownloader(BrowserController controller,
            WallpaperScreen parentPage, PhotoSet photoSet, int photoIndex) {
        this.controller = controller;
        this.photoSet = photoSet;
        this.parentPage = parentPage;
        this.photoIndex = photoIndex;

        getStyle().setBgColor(0x000000);

        getStyle().setLayout(this);

        navCommands = new MenuItem[] {
                new MenuItem(parentPage.labels.get("back").toString(), 1),
                new MenuItem(parentPage.labels.get("download").toString(), 2) };

        for (int i = 0; i < navCommands.length; i++) {
            addCommand(navCommands[i]);
        }

        setLayout(new BorderLayoutManager());

        // The ordinal suffix handles the teens: 1 gives "1st", 11 "11th", 22 "22nd" and 113
        // "113th".
        int photoNumber = photoIndex + 1;
        String photoString = photoNumber + "th Photo";
        if (photoNumber % 10 == 1 && photoNumber % 100 != 11) {
            photoString = photoNumber + "st Photo";
        } else if (photoNumber % 10 == 2 && photoNumber % 100 != 12) {
            photoString = photoNumber + "nd Photo";
        } else if (photoNumber % 10 == 3 && photoNumber % 100 != 13) {
            photoString = photoNumber + "rd Photo";
        }

        titleLabel = new Label(photoString);
        titleLabel.setAlignment(4);
        titleLabel.getStyle().setTransparency(100);
        titleLabel.getStyle().setBgColor(0xcbcbcb);
        titleLabel.getStyle().setFont(controller.bundle.getFont("menuFont"));
        titleLabel.getStyle().setFgColor(0xffffff);
        titleLabel.getStyle().setMargin(0, 0, 0, 0);

        loadingLabel = new Label(controller.generalStrings.get("loading").toString());
        loadingLabel.getSecondaryStyle().setBgColor(0x000000);
        loadingLabel.getStyle().setBgColor(0x000000);
        loadingLabel.getStyle().setFgColor(0xffffff);
        loadingLabel.getSecondaryStyle().setFgColor(0xffffff);
        loadingLabel.getStyle().setBgColor(ColorUtil.transparent());
        loadingLabel.getSecondaryStyle().setBgColor(ColorUtil.transparent());

        loadingLabel.getStyle().setFont(controller.bundle.getFont("hiveaMessageFont"));
        loadingLabel.getSecondaryStyle().setFont(controller.bundle.getFont("hiveaMessageFont"));

        addToRegion("North", titleLabel);
        addToRegion("South", loadingLabel);

        setListener((ItemEventHandler) this);


        // The loader starts last, after the photo set, index and labels that run() reads have been
        // assigned.
        loaderThread = new Thread(this);
        loaderThread.setPriority(Thread.MAX_PRIORITY);
        loaderThread.start();
    }

    public final void handleKey(int keyCode) {
        int action = Display.getInstance().getGameAction(keyCode);
        if (action == 2) {
            showPrevious();
        } else if (action == 5) {
            showNext();
        } else {
            super.handleKey(keyCode);
        }
    }

    /**
     * Any running load is interrupted first. Stepping back from index 0 wraps to the last index of
     * parentPage.photos, for example 4 when it holds 5 photos.
     */
    private void showPrevious() {
        if (loaderThread != null && loaderThread.isAlive()) {
            loaderThread.interrupt();
        }
        photoIndex--;
        int index = photoIndex;
        if (index < 0) {
            index = parentPage.photos.size() - 1;
        }
        System.gc();
        BatchDownloader downloader = new BatchDownloader(parentPage.controller,
                parentPage, parentPage.photos, index);
        downloader.show();
    }

    /**
     * Stepping past the last index of parentPage.photos wraps to 0.
     */
    private void showNext() {
        if (loaderThread != null && loaderThread.isAlive()) {
            loaderThread.interrupt();
        }

        photoIndex++;
        int index = photoIndex;
        if (index >= parentPage.photos.size()) {
            index = 0;
        }
        System.gc();
        BatchDownloader downloader = new BatchDownloader(parentPage.controller,
                parentPage, parentPage.photos, index);
        downloader.show();
    }

    public final void pointerPressed(int x, int y) {
        pressed = true;
        // Only the first press of a gesture records its x, so the swipe is measured from where it
        // began.
        if (pressX == -1) {
            pressX = x;
        }
        super.pointerPressed(x, y);
    }

    public final void pointerReleased(int x, int y) {
        if (pressed) {
            releaseX = x;
            // A release right of the press goes to the previous photo; a release left of it, or at
            // the same x as in a tap, goes to the next one.
            if (releaseX > pressX) {
                // left
                showPrevious();
            } else {
                // right
                showNext();
            }
        }
        pressX = -1;
        releaseX = -1;
        pressed = false;
        super.pointerReleased(x, y);
    }

    /**
     * Runs on the loader thread and requests the image at this screen's current width and height
     * for the controller's user and language.
     */
    public final void run() {
        Photo p = (Photo) photoSet.get(photoIndex);
        HttpClient client = HttpClient.getInstance();
        photoImage = client.fetchImage(p.getId(), controller.getUserId(),
                controller.getLanguage(), getWidth(), getHeight());
        if (photoImage != null) {
            // Both tasks are posted through callLater, so they run on the display's event thread.
            Display.getInstance().callLater(new ShowPhotoTask(this));
            Display.getInstance().callLater(new RefreshPhotoTask(this));        
        } else {
            loadingLabel.setText(controller.generalStrings.get("error")
                    .toString());
        }
    }

    public final void paint(GraphicsCanvas g, Bounds r) {
        g.setColor(0x000000);
        g.drawOval(0, 0, r.getSize().getWidth(), r.getSize().getHeight());

        if (photoImage != null) {
            g.drawComponent(photoImage, 0, 0);
        }
    }

    public final void handle(CommandEvent e) {
        if (e.getValue() instanceof MenuItem) {
            
            // Back stores the index on the parent, shows it, then focuses and scrolls to the
            // gallery item at the same index.
            if (e.getLabel().getId() == 1) {
                //Navigate back
            	parentPage.selected = photoIndex;
                parentPage.show();
                Component toFocus = parentPage.gallery.getItem(photoIndex);
                parentPage.setFocus(toFocus);
                parentPage.scrollTo(toFocus);
            } else if (e.getLabel().getId() == 2) {
        		// Download works only for a non-empty set and names the file after the photo id,
        		// as in id + ".jpg".
        		if (photoSet != null && photoSet.size() > 0) {
                    Photo p = (Photo) photoSet.get(photoIndex);

                    String id = p.getId();
        			controller.pageView = new FileBrowser2(controller, this, id, id + ".jpg");
                    BrowserController.redrawScreen(controller.pageView);

                }
            }
        }
    }
}
