package unnamed;

final class ContentRegionPanel extends Container {
    private final NewsCellRenderer owner;

       ContentRegionPanel(NewsCellRenderer owner, NewsScreen newsScreen) {
           this.owner = owner;
       }

       /**
        * Width is the screen width less the image label's width, its padding and margin at index 1,
        * and 10 pixels. Height matches placeholderImage.
        */
       protected final Size computeBounds() {
           return new Size(owner.parentScreen.getWidth() -
                   owner.imageLabel.getWidth() - owner.imageLabel.getStyle().getPadding(1)
                   - 10 - owner.imageLabel.getStyle().getMargin(1),
                   NewsCellRenderer.getNewsScreen(owner).placeholderImage.getHeight()
                   );
       }
   
}
