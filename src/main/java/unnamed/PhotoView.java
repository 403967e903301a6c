package unnamed;

/**
 * Shows a photo, scaled larger while the view has focus.
 */
public final class PhotoView extends Container {
    
    private Label titleLabel;
    
    private Label descLabel;
    
    public PhotoData photo = null;
    
    public ImageSelector listener = null;
    
    /**
     * Set only in setImage, so every loadFullImage call before the first image arrives queues
     * another download.
     */
    private boolean loaded = false;
    
    private Image image;
    
    /**
     * Creates a new photo view.
     */
    public PhotoView() {

        setLayout(new BorderLayoutManager());
        
        // The image component
        titleLabel = new Label();
        // The default resource image is shown until a download completes.
        image = FlickrNavigator.getInstance().getResources().getImage("default");
        titleLabel.setIcon(image);
        titleLabel.getStyle().setBgColor(0x00000000);
        // Description label
        descLabel = new Label();

        addComponent("Center", titleLabel);
        
        setFocusable(true);
    }
    
    /**
     * Sets the data for the current photo.
     * @param photoData Photo data.
     */
    public void setPhoto(final Object photoData) {
        if(photoData instanceof PhotoData) {
            this.photo = (PhotoData) photoData;
            
            // url carries the photo title as filled in by the parser.
            descLabel.setText(this.photo.url);
        }
    }
    
    /**
     * Queues the download of the image unless it is already loaded.
     */
    public void loadFullImage() {
        if(!loaded) {
            TaskRunner3 fullSizeLoader = new TaskRunner3(this);
            
            // Requires setPhoto with a PhotoData first; pageNumber carries the farm and owner the
            // server, as filled by the parser.
            String url = FlickrUrls.buildPhotoUrl(
                    photo.pageNumber, 
                    photo.owner, 
                    photo.photoId, 
                    photo.secret, 
                    "t");
            
            DownloadQueue.getInstance().enqueue(url, fullSizeLoader, true);
        }
    }
    
    /**
     * Sets the drawable and re-scales the image.
     * @param drawable Image image.
     */
    protected void setImage(final Image drawable) {
        image = drawable;
        
        // Focused views show the image at verticalMargin size and notify the listener; unfocused
        // views use rowHeight size.
        if(hasFocus()) {
            titleLabel.setIcon(
                    image.scaleTo(
                            DialogMetrics.verticalMargin,
                            DialogMetrics.verticalMargin));
            
            if(listener != null) {
                listener.imageChanged(image);
            }
        } else {
            titleLabel.setIcon(
                    image.scaleTo(
                            DialogMetrics.rowHeight,
                            DialogMetrics.rowHeight));
        }

        getComponentForm().revalidate();
        
        loaded = true;
    }
    
    protected void focusGained() {
        super.focusGained();

        // Rescales whichever image is current, the default one until a download arrives.
        titleLabel.setIcon(
                image.scaleTo(
                        DialogMetrics.verticalMargin,
                        DialogMetrics.verticalMargin));
        
        getComponentForm().revalidate();
        
        if(listener != null) {
            listener.imageChanged(image);
        }
    }
    
    protected void focusLost() {
        super.focusLost();
        
        titleLabel.setIcon(
                image.scaleTo(
                        DialogMetrics.rowHeight,
                        DialogMetrics.rowHeight));

        getComponentForm().revalidate();
    }
    
    /**
     * Hands the photo to the controller on game action 8.
     * {@inheritDoc}
     */
    public void onKeyPressed(final int keyCode) {
        super.onKeyPressed(keyCode);
        
        if(8 == Display.getInstance()
                .getGameAction(keyCode)) {
            FlickrNavigator.getInstance().closePhoto(photo);
        }
    }
}
