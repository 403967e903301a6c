package unnamed;

final class ContactLoader extends Panel {
    private final ItemRow owner;

    ContactLoader(ItemRow item) {
        this.owner = item;
    }

    /**
     * The result size always follows the owning row's current layout width and height.
     */
    protected final Constraint buildResult() {
        return new Constraint(ItemRow.getStyle(this.owner).layout.getWidth(), ItemRow.getStyle(this.owner).layout.getHeight());
    }
}
