package unnamed;

final class ContentRegionPanel extends Container {
    private final WapToScreen owner;

       ContentRegionPanel(WapToScreen owner, NewsScreen newsScreen) {
           this.owner = owner;
       }

       /**
        * Width is the screen width less the header height, the style sizes and 10 pixels. Height
        * matches prevIcon.
        */
       protected final Size computeBounds() {
           return new Size(owner.screen.getWidth() -
                   owner.frame.getHeaderHeight() - owner.frame.getStyle().getWidth(1)
                   - 10 - owner.frame.getStyle().getHeight(1),
                   WapToScreen.getNewsScreen(owner).prevIcon.getHeight()
                   );
       }
   
}
