package unnamed;

final class RenderTask implements Runnable
{
    private final int index;
    private final Image model;
    private final WallpaperScreen view;
    
    RenderTask(final WallpaperScreen view, final int idx, final Image img) {
        super();
        this.view = view;
        this.index = idx;
        this.model = img;
    }
    
    /**
     * Sets the image as the normal, hover and pressed image of the item at index. Nothing happens,
     * including no refresh, if that slot is empty or not a Button.
     */
    public final void run() {
        final Component itcomp = this.view.gallery.getItem(this.index);
        if (itcomp != null && itcomp instanceof Button) {
            final Button item = (Button)itcomp;
            item.setAlignment(4);
            item.setImage(this.model);
            item.setHoverImage(this.model);
            item.setPressedImage(this.model);
            item.setItemHandler(this.view);
            this.view.repaint();
        }
    }
}
