package unnamed;

/** Process image. */
final class ImageLoaderThread extends Thread {
    
    /** Screen reference. */
    private final WallpaperScreen owner;
    
    /** Image wrapper. */
    private Photo request;
    
    /** Slot to draw into. */
    private int slot;
    
    /**
     * Create new {@link ImageLoaderThread}.
     * 
     * @param r Owner.
     * @param i Image.
     * @param s Slot.
     */
    public ImageLoaderThread(
            final WallpaperScreen r, final Photo i, final int s) {
        
        owner = r;
        slot = s;
        request = i;
    }

    /** {@inheritDoc} */
    public void run() {        
        final Photo photo = request;
        final WallpaperScreen screen = owner;
        
        HttpClient c = HttpClient.getInstance();
        
        // Blocking fetch on this thread, scaled to the screen's thumbnail size.
        Image image = c.fetchImage(photo.getUrl(),          // Url.
        		screen.controller.userId,
        		screen.controller.getLanguage(), 
        		screen.image.getWidth(),
        		screen.image.getHeight());  // Size.
        
        // On a null image nothing is queued and the slot keeps its content; drawing happens on the
        // display thread through callSerially.
        if (image != null) {
            // Image loading completed, put it as a render task.
        	
        	// Draw image on screen in main thread.        	
        	Display.getInstance()
                .callSerially(new RenderTask(screen, slot, image));
        }
    }
    
}
