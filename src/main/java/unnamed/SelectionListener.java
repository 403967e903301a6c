/*
 * Reads the list's selected index and ignores negative values, meaning no selection. Otherwise it
 * takes the entry at that index from the owner's entries and opens its value, so the two must stay
 * in the same order.
 */
package unnamed;

/**
 * Hands the selected list entry to the twitter controller.
 */
final class SelectionListener implements ItemEventHandler
{
    private final ListBox   list;
    private final Screen owner;

    SelectionListener(Screen owner, ListBox list)
    {
        this.owner = owner;
        this.list = list;
    }

    public final void onAction(CommandEvent event)
    {
        int index;
        if((index = list.getSelectedIndex()) >= 0)
        {
            ListEntry entry = (ListEntry) owner.entries.elementAt(index);
            TwitterUiController.getInstance().openEntry(entry.value);
        }
    }
}
