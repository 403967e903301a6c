/*
 * A Container whose buildResult reports a Size equal to the width and height of the owning
 * ItemRow's style layout.
 */
package unnamed;

final class ContactLoader extends Container {
    private final ItemRow owner;

    ContactLoader(ItemRow item) {
        this.owner = item;
    }

    protected final Size buildResult() {
        return new Size(ItemRow.getStyle(this.owner).layout.getWidth(), ItemRow.getStyle(this.owner).layout.getHeight());
    }
}
