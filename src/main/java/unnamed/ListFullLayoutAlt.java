package unnamed;

final class ListFullLayoutAlt extends Container {
    private final ItemRow owner;

    ListFullLayoutAlt(ItemRow owner) {
        this.owner = owner;
    }                                                                       

    protected final Constraint createLayout() {
        return new Constraint(ItemRow.getStyle(this.owner).sourceButton
            .getPreferredWidth(), ItemRow.getStyle(this.owner).sourceButton.getPreferredHeight());
    }
}
