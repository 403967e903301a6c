/*
 * A label whose preferred size comes from the owning renderer's news screen's screenImage. The
 * newsScreen constructor argument is not stored.
 */
package unnamed;

final class WideContentPanel extends Label {
    private final NewsCellRenderer owner;

        WideContentPanel(NewsCellRenderer owner, Image image, NewsScreen newsScreen) {
            super(image);
            this.owner = owner;
        }

        /**
         * Sized from screenImage, whatever image was passed to the constructor.
         */
        protected final Size computeBounds() {
            return new Size(
                    NewsCellRenderer.getNewsScreen(owner).screenImage.getWidth(), NewsCellRenderer.getNewsScreen(owner).screenImage.getHeight());
        }
    
}
