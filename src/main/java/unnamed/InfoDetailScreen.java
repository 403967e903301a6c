package unnamed;

import com.zenrivo.controller.BrowserController;
import java.util.Hashtable;

/** Shows an info page with the photo. */
public final class InfoDetailScreen extends Screen 
    implements ItemEventHandler, SizeListener {
    
    /** Main controller of the app, set through constructor. */
    private BrowserController controller;

    /** String table for currently loaded bundle. */
    private Hashtable strings;
    
    /** Reference to selected command that initialized this screen. */
    private CommandInfo photoRef;
    
    /** Url of the currently loaded info. */
    private String photoUrl;
    
    /** Menu with the back button. */
    private MenuItem[] buttons;
    
    /** Background loader thread. */
    private CallbackThread loaderThread;
    private boolean loaderStarted;

    /** Globally share label for content messages. */
    private Label messageLabel;
    
    /** Currently loaded info feed. */
    StringPair currentPhoto;
    
    /**
     * Starts the loader thread.
     */
    protected final void onShow() {
        // A thread can be started only once, so it is started on the first onShow only.
        super.onShow();        
        if (!loaderStarted) {
            loaderStarted = true;
            loaderThread.start();
        }
    }
    
    /**
     * Command handler for the back button.
     * @param e Command event.
     */
    public final void handle(final CommandEvent e) {
        // Type 1 is the value given to the back MenuItem in the constructor; any other type is
        // ignored.
        switch(e.getLabel().getType()) {

        case 1: // Back.
            BrowserController.redrawScreen(controller.aboutScreen);
            break;

        default:
            break;
        }
    }
    
    /**
     * Loads the info for the selected command and its image.
     * @param width Screen width.
     * @param height Screen height.
     */
    public final void onResize(final int width, final int height) {
        // Each failure below shows the general "error" string in the message label and returns
        // before any parsing, queuing or image fetch.
        if (photoRef == null) {
            messageLabel.setText(controller.generalStrings.get("error").toString());
            return;
        }
        
        int type = photoRef.getType();
        
        // A type of -1 is handled the same as a missing command.
        if (type == -1) {
            messageLabel.setText(controller.generalStrings.get("error").toString());
            return;
        }
        
        // Look up the url for the type.
        photoUrl = controller.apiClient.getBannerAt(type);       

        if (photoUrl == null) {
            messageLabel.setText(controller.generalStrings.get("error").toString());
            return;
        }
        
        ResourceParser rp = ResourceParser.getInstance();
        // currentPhoto is assigned before the deferred task is queued; buildLayout reads its
        // second value as the text.
        currentPhoto = rp.parseCursor(photoUrl);

        // Queue the layout task on the display.
        Display.getInstance().callSerially(new DeferredRefresh(this));
        
        HttpClient c = HttpClient.getInstance();
      
        // Uses this component's current size, not the width and height arguments: a 240x320 screen
        // requests a 200x64 image.
        final Image image = c.fetchImage(currentPhoto.getFirst(),
                controller.getUserId(), controller.getLanguage(),
                getWidth() - 40, getHeight() / 5);
        
        // When no image comes back the label keeps its current icon and no error is shown. The
        // icon is set on the display thread, after the layout task queued above has made the label.
        if (image != null) {
            Display.getInstance().callSerially(new Runnable() {
                public void run() {
                    photoImage.setIcon(image);
                    
                    revalidate();
                }
            });
        }
        
    }
    
    /**
     * Builds the info layout with the image and the text.
     * @param s Screen to fill.
     */
    static void buildLayout(final InfoDetailScreen s) {
        // Expects currentPhoto to be set; it creates photoImage, which onResize later fills with
        // the fetched icon.
        WrappingTextArea text;
        
        BrowserController c = s.controller;
        
        // Create new container.

        Container infoContainer = new Container(new BorderLayoutManager());
        
        Container infoFeedContainer;
        
        
        infoFeedContainer = new Container(new BoxLayout(2));
        
        text = new WrappingTextArea();
        
        // Default style
        text.setRows(18);
        
        text.setColumns(2);
        text.setEditable(false);
        text.setGrowByContent(true);

        text.getStyle().setFont(c.bundle.getFont(
                AppConfig.MENU_FONT_KEY));
        text.getSelectedStyle().setFont(c.bundle.getFont(
                AppConfig.MENU_FONT_KEY));
        text.getPressedStyle().setFont(c.bundle.getFont(
                AppConfig.MENU_FONT_KEY));

        // Black background with white text, matching the message label, for both normal and
        // selected states.
        text.getSelectedStyle().setBgColor(0x00000000);
        text.getSelectedStyle().setFgColor(0x00FFFFFF);
        text.getStyle().setBgColor(0x00000000);
        text.getStyle().setFgColor(0x00FFFFFF);
        text.getStyle().setBorder(ColorUtil.emptyBorder());
        text.getSelectedStyle().setBorder(ColorUtil.emptyBorder());
         
        // The first value of currentPhoto is the image url passed to fetchImage, the second is
        // this text.
        text.setText(s.currentPhoto.getSecond());

        s.photoImage = new Label();
        
        s.photoImage.getStyle().setBgColor(0x00000000);
        s.photoImage.getStyle().setBorder(ColorUtil.emptyBorder());

        infoFeedContainer.add(s.photoImage);
        infoFeedContainer.add(text);
        infoContainer.addComponent("Center", infoFeedContainer);
       
        // Add to container in center.
        s.addComponent("Center", infoContainer);
       
        // Remove the loading or error message.
        
        if (s.contains(s.messageLabel)) {
            s.removeComponent(s.messageLabel);
        }
        
        s.revalidate();
    }
    
    private Label photoImage;
  
    /**
     * Sets up the header, the back command and the message label, creates
     * the loader thread and starts the cache loader.
     * @param mainController Main controller of the app.
     * @param selected Selected command.
     */
    public InfoDetailScreen(
            final BrowserController mainController, final CommandInfo selected) {
        
        super();
        
        // Get controller.
        controller = mainController;
        
        photoRef = selected;

        // Get local language version.
        strings = controller.bundle.getStrings("infoDetailScreen",
                controller.getLanguage());

        // Register click listener.
        setCommandHandler((ItemEventHandler) this);

        // Opaque black, so the place of the removed loading message is painted over.
        getStyle().setBgColor(0);
        
        // Add the back command.
        buttons = new MenuItem[] {
                new MenuItem(strings.get("back").toString(), 1),
        };
        
        for (int i = 0; i < buttons.length; i++) {
            addCommand(buttons[i]);
        }
        
       
        Container infoContainer;
        
        // Create new container.
        setLayout(new BorderLayoutManager());
        
        // Add header container to north.
        BrowserController c = controller;
        
        // The header title comes from the selected command's label.
        infoContainer = c.createPageForm(photoRef.getLabel());
        
        infoContainer.getStyle().setBgColor(0x00000000);
        infoContainer.getStyle().setMargin(0, 0, 0, 0);
        infoContainer.getStyle().setPadding(0, 0, 0, 0);
        
        setScrollable(false);
        
        addComponent("North", infoContainer);
        
        // Add content message label. Label is initially set to loading.
        messageLabel = new Label(controller.generalStrings.get("loading")
                .toString());

        // Set label style for background.
        messageLabel.getSelectedStyle().setBgTransparency(0x00000000);
        messageLabel.getStyle().setBgTransparency(0x00000000);
        messageLabel.getStyle().setFgColor(0x00FFFFFF);
        messageLabel.getSelectedStyle().setFgColor(0x00FFFFFF);
        messageLabel.getStyle().setBorder(ColorUtil.emptyBorder());
        messageLabel.getSelectedStyle()
                .setBorder(ColorUtil.emptyBorder());

        // Set font for foreground.
        messageLabel.getStyle().setFont(c.bundle.getFont(
                "hiveaMessageFont"));
        messageLabel.getSelectedStyle().setFont(c.bundle.getFont(
                "hiveaMessageFont"));
        
        // Add to south.
        addComponent("South", messageLabel);


        // Create loading task.
        loaderThread = new CallbackThread(this, 0, 0);
        // Created here but started only in onShow, while the cache loader below starts at once at
        // the lowest priority.
        loaderThread.setPriority(Thread.MAX_PRIORITY);

        infoThread = new CacheLoaderThread(controller, "info_d");
        infoThread.setPriority(Thread.MIN_PRIORITY);
        infoThread.start();
    }
    
    private CacheLoaderThread infoThread;
}
