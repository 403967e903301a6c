/*
 * Detail page for one news item: a header, a framed thumbnail, a scrolling author line and a
 * read-only text area, with a single Back command. Building the screen prepares a background
 * thread but does not start it; the first onShow starts it, onResize fetches the full text on that
 * thread, and runDelayed copies it into the text area on the UI thread. The body field is the
 * hand-off between the two threads, written by the loader and read by runDelayed.
 */
package unnamed;

import com.zenrivo.controller.BrowserController;
import java.util.Hashtable;

public final class NewsDetailScreen extends Screen implements ItemEventHandler, SizeListener {
    
    private BrowserController app;
    private ItemInfo news;
    private Image image;
    private MenuItem[] buttons;
    private Label titleLabel;
    private Hashtable strings;
    /** The article text area, the full text fetched by the news id, and the thread that fetches it. */
    private TextField bodyText;
    private String body;
    private CallbackThread loaderThread;
    private boolean loaderStarted;

    public NewsDetailScreen(BrowserController app, ItemInfo news, Image image) {
        this.app = app;
        this.news = news;
        this.image = image;
        // The strings table must hold "screenName" and "back"; a missing key makes Hashtable.get
        // return null and the toString call throw.
        this.strings = app.bundle.getStrings("newsDetailScreen", app.getLanguage());
        this.getStyle().setBgColor(0);
        this.setLayout(new BorderLayoutManager());
        
        Container header = this.app.createPageForm(this.strings.get("screenName").toString());
        header.getStyle().setBgTransparency(0);
        header.getStyle().setMargin(0, 0, 0, 0);
        header.getStyle().setPadding(0, 0, 0, 0);
        this.setScrollable(false);
        this.add("North", header);
        this.setScrollable(false);
        Container body = new Container(new BorderLayoutManager());
        
        // draw the scaled photo inside the frame image
        Image frame = this.app.bundle.getImage(Theme.FRAME_IMAGE);
        // The canvas is 10 pixels larger than the frame in each direction and the photo is drawn
        // at offset 5, so a 60x60 frame gives a 70x70 thumbnail.
        Image thumb = Image.create(frame.getWidth() + 10, frame.getHeight() + 10, 0);
        GraphicsCanvas graphics = thumb.getGraphics();
        graphics.drawImage(frame, 0, 0);
        graphics.drawImage(this.image.scaled(Theme.THUMB_SIZE - 2, Theme.THUMB_SIZE - 2), 5, 5);
        Label thumbLabel = new Label(thumb);
        thumbLabel.getStyle().setBgTransparency(0);
        
        String title = this.news.getAuthor();
        this.titleLabel = new Label(title);
        Font titleFont = this.app.bundle.getFont(Theme.TITLE_FONT);
        // The title gets the screen width minus the thumbnail width minus 5, and one font line
        // plus 5 pixels of height; the ticker scrolls text that does not fit.
        this.titleLabel.setPreferredSize(new Size(this.getWidth() - thumb.getWidth() - 5, titleFont.getHeight() + 5));
        this.titleLabel.setTickerEnabled(true);
        this.titleLabel.getSelectedStyle().setBgTransparency(0);
        this.titleLabel.getSelectedStyle().setFont(titleFont);
        this.titleLabel.getSelectedStyle().setFgColor(Theme.TITLE_COLOR);
        this.titleLabel.getSelectedStyle().setBorder(ColorUtil.createEmpty());
        this.titleLabel.getStyle().setBgTransparency(0);
        this.titleLabel.getStyle().setFont(this.app.bundle.getFont(Theme.TITLE_FONT));
        this.titleLabel.getStyle().setFgColor(Theme.TITLE_COLOR);
        this.titleLabel.getStyle().setBorder(ColorUtil.createEmpty());
        TextField description;
        (description = new TextField()).setColumns(18);
        description.setRows(2);
        description.setEditable(false);
        description.setScrollVisible(true);
        description.getSelectedStyle().setBgColor(0);
        description.getSelectedStyle().setFgColor(16777215);
        description.getStyle().setFont(this.app.bundle.getFont(Theme.BODY_FONT));
        description.getSelectedStyle().setFont(this.app.bundle.getFont(Theme.BODY_FONT));
        description.getUnselectedStyle().setFont(this.app.bundle.getFont(Theme.BODY_FONT));
        description.getStyle().setBorder(ColorUtil.createEmpty());
        description.getSelectedStyle().setBorder(ColorUtil.createEmpty());
        description.setText(this.news.getUrl());
        this.bodyText = description;
        
        Container headerBox = new Container(new BoxLayout(1));
        
        headerBox.addComponent(thumbLabel);
        headerBox.addComponent(this.titleLabel);
        body.add("North", headerBox);
        body.add("Center", description);
        this.add("Center", body);
        this.titleLabel.startTicker(40L, true);
        this.buttons = new MenuItem[1];
        // Id 1 is the value onAction checks to go back.
        this.buttons[0] = new MenuItem(this.strings.get("back").toString(), 1);

        for (int i = 0; i < this.buttons.length; ++i) {
            this.addCommand(this.buttons[i]);
        }

        this.addCommandListener((ItemEventHandler) this);
        this.loaderThread = new CallbackThread(this, 0, 0);
        this.loaderThread.setPriority(Thread.MAX_PRIORITY);
    }

    protected final void onShow() {
        super.onShow();
        // The flag prevents a second start when the screen is shown again, since a Java Thread can
        // be started only once.
        if (!this.loaderStarted) {
            this.loaderStarted = true;
            this.loaderThread.start();
        }
    }

    /**
     * Runs on the loader thread: fetches the article's full text by the news id. Until it arrives
     * (or if it does not) the list's summary stays in the text area.
     */
    public final void onResize(int width, int height) {
        if (this.app.apiClient == null) {
            // The API client is created lazily on first use and kept on the controller.
            this.app.apiClient = new ApiClient(this.app);
        }
        String reply = this.app.apiClient.getNewsAt2(this.news.getKind());
        // Only a non-null reply is parsed; the text then reaches the UI through callSerially
        // rather than being set on the text area from the loader thread.
        if (reply != null) {
            this.body = ResourceParser.parseNames(reply).getValue();
            Display.getInstance().callSerially(new DelayedAction(this));
        }
    }

    /**
     * Runs on the UI thread (through DelayedAction) once the text has arrived.
     */
    static void runDelayed(NewsDetailScreen screen) {
        // A null body leaves the text area as it was.
        if (screen.body != null) {
            screen.bodyText.setText(screen.body);
            // revalidate lays the screen out again because the new text can change the text area's
            // size.
            screen.revalidate();
        }
    }

    public final void handle(CommandEvent event) {
        onAction(event);
    }

    public final void onAction(CommandEvent event) {
        if (event.getCommand().getId() == 1) {
            // The start screen is built once and cached on the controller, so later Back presses
            // reuse it.
            if (this.app.startScreen == null) {
                this.app.startScreen = new NewsScreen(this.app);
            }

            BrowserController.refreshScreen(this.app.startScreen);
        }

    }
}
