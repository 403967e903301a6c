/*
 * Opens a search for the history entry picked in the list box, using that entry's description as
 * the query.
 */
package unnamed;

final class HistoryItemListener implements ItemEventHandler {

    private final TrendsScreen owner;
    private final ListBox selector;

    HistoryItemListener(TrendsScreen owner, ListBox selector) {
        this.owner = owner;
        this.selector = selector;
    }

    public final void handle(CommandEvent event) {
        int selected;

        // A negative index means nothing is selected, so nothing happens; the index is applied to
        // the owner's items, so both must keep the same order.
        if ((selected = this.selector.getSelectedIndex()) >= 0) {
            NamedItem queryItem = (NamedItem) TrendsScreen.getItems(owner).elementAt(selected);
            TwitterNavigator.getInstance().showSearch(queryItem.description);
        }
    }
}
