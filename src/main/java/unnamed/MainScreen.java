package unnamed;

public final class MainScreen extends Container {

    private WrappingTextArea centerPanel;
    private Label westPanel;

    private ResourceItem current;

    public MainScreen() {
        setLayout(new BorderLayoutManager());
        westPanel = new Label();
        westPanel.setImage(FlickrNavigator.getInstance().getBundle().getImage("default"));
        centerPanel = new WrappingTextArea();
        centerPanel.setScrollableX(false);
        centerPanel.setScrollableY(false);
        centerPanel.setFocusable(false);
        add("West", westPanel);
        add("Center", centerPanel);
        setFocusable(true);
        setScrollableX(true);
        setScrollableY(true);
        setName("MenuContainer");
    }

    /**
     * A null item is ignored and the previous one stays current. ResourceItem fields are reused
     * here: width holds the farm, description the server, url the primary photo id and thumbnail the
     * secret. The locals below are passed in URL order (farm, server, id, secret).
     */
    public final void setItem(final ResourceItem item) {
        if(item != null){
            current = item;
            centerPanel.setText(item.mimeType+" ( "+item.height+" )");
            final ImageCallback2 callback = new ImageCallback2(this);
            final int photoId = item.width;
            final String secret = item.description;
            final String farm = item.url;
            final String server = item.thumbnail;
            final String imgSize = "s";
            final String url = FlickrUrls.buildPhotoUrl(photoId, secret, farm, server, imgSize);
            DownloadQueue queue = DownloadQueue.getInstance();
            queue.enqueue(url, callback, false);
        }
    }

    protected final void onResult(final Image bmp){
        // The downloaded image is scaled to a square rowHeight on each side before the layout is
        // redone.
        westPanel.setImage(bmp.scale(DialogMetrics.rowHeight, DialogMetrics.rowHeight));
        relayout();
    }

    public final void handleKey(int keyCode){
        super.handleKey(keyCode);
        // 8 is the fire game action
        if(8 == Display.getInstance().getKeyAction(keyCode)){
            FlickrNavigator.getInstance().openItem(current);
        }
    }

}
