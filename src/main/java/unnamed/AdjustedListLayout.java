/*
 * Sizes a row's name area as the width left in the owner's entry after a fixed margin of 20, the
 * source row and the action button, at the action button's height.
 */
package unnamed;

final class AdjustedListLayout extends Container {
    private final ItemRow owner;

    AdjustedListLayout(ItemRow owner) {
        this.owner = owner;
    }                                                                       

    protected final Size createLayout() {
        // Example: entry width 240, source row 60 and button 40 give 240 - 20 - 60 - 40 = 120;
        // nothing clamps the result, so a narrow entry gives a negative width.
        int nameWidth = this.owner.entry.getWidth()
            - 20 - ItemRow.getStyle(this.owner)
            .sourceRow.getPreferredWidth() - ItemRow.getStyle(this.owner).actionButton
            .getPreferredWidth();
        return new Size(nameWidth, ItemRow.getStyle(this.owner)
            .actionButton.getPreferredHeight());
    }
}
