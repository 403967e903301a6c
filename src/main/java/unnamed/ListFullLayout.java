/*
 * Gives the container the preferred width and height of the owner style's sourceRow, so it takes
 * that component's full size.
 */
package unnamed;

final class ListFullLayout extends Container {
    private final ItemRow owner;

    ListFullLayout(ItemRow owner) {
        this.owner = owner;
    }                                                                       

    protected final Size createLayout() {
        return new Size(ItemRow.getStyle(this.owner).sourceRow
            .getPreferredWidth(), ItemRow.getStyle(this.owner).sourceRow.getPreferredHeight());
    }
}
