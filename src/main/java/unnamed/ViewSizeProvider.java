/*
 * Label whose reported size copies the dimensions of the owner form's about image.
 */
package unnamed;

final class ViewSizeProvider extends Label {
   private final StatusForm owner;

   ViewSizeProvider(StatusForm owner, InfoScreen infoScreen) {
      this.owner = owner;
   }

   /**
    * Reads width and height afresh on each call.
    */
   protected final Size createSize() {
      return new Size(StatusForm.getOwner(owner).aboutImage.getWidth(), StatusForm.getOwner(owner).aboutImage.getHeight());
   }
}
