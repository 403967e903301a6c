package unnamed;

final class WideContentPanel extends Label {
    private final WapToScreen owner;

        WideContentPanel(WapToScreen owner, Image image, NewsScreen newsScreen) {
            super(image);
            this.owner = owner;
        }

        /**
         * Sized from noImage, whatever image was passed to the constructor.
         */
        protected final Size computeBounds() {
            return new Size(
                    WapToScreen.getNewsScreen(owner).noImage.getWidth(), WapToScreen.getNewsScreen(owner).noImage.getHeight());
        }
    
}
