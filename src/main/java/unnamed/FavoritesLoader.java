package unnamed;

final class FavoritesLoader extends Panel {
    private final ItemRow owner;

    FavoritesLoader(ItemRow item) {
        this.owner = item;
    }

    /**
     * Width and height are read fresh from the owner's layout on each call.
     */
    protected final Constraint buildResult() {
        return new Constraint(ItemRow.getStyle(this.owner).layout.getWidth(), ItemRow.getStyle(this.owner).layout.getHeight());
    }
}
