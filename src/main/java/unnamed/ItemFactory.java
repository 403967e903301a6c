package unnamed;

/**
 * Implementations build the component for each list row, given its data, index and selection
 * state.
 */
public interface ItemFactory {
	// common interface for listbox item factories
	Component createItem(ListBox list, Object data, int position, boolean isSelected);

	Component createEmptyItem();
}
