/*
 * Gives the container the preferred width and height of the owner style's sourceButton, so it
 * matches that button's full size.
 */
package unnamed;

final class ListFullLayoutAlt extends Container {
    private final ItemRow owner;

    ListFullLayoutAlt(ItemRow owner) {
        this.owner = owner;
    }                                                                       

    protected final Size createLayout() {
        return new Size(ItemRow.getStyle(this.owner).sourceButton
            .getPreferredWidth(), ItemRow.getStyle(this.owner).sourceButton.getPreferredHeight());
    }
}
