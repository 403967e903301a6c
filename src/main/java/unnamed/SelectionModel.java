package unnamed;

import java.util.Vector;

/**
 * Radio group with at most one selected button. selectedIndex is -1 when nothing is selected.
 */
public final class SelectionModel {
    private Vector items;
    private int selectedIndex;
	
	public SelectionModel() {
		items = new Vector();
        selectedIndex = -1;		
	}
	
    /**
     * Allows adding a new object to the list of options
     *
     * @param element the new object to add to the list 
     */
    public final void add(RadioButton element) {
		// A null or already present element is ignored. Adding a button that is already selected
		// moves the group's selection to it.
		if (element == null) {
			return;
		}

        if (!items.contains(element)) {
            items.addElement(element);
            if(element.isSelected()) {
                setSelectedIndex(items.indexOf(element));
            }
            element.setGroup(this);
        }
    }

    /**
     * Returns the selected index
     * 
     * @return the selected index
     */
    public final int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Returns the object at the given index, or null if there is none
     * 
     * @return the object at the index
     */
    public final RadioButton getItem(int index) {
		RadioButton res = null;
        if (index >= 0 && index < items.size()) {
			res = (RadioButton) items.elementAt(index);
        }
		return res;
    }

    /**
     * Told by a button whose state changed: a selected button becomes the group's selection, the
     * selected button going unselected clears it.
     */
    final void buttonChanged(RadioButton button) {
        if (button.isSelected()) {
            select(button);
        } else if (selectedIndex != -1 && selectedIndex < items.size() && items.elementAt(selectedIndex) == button) {
            selectedIndex = -1;
        }
    }

    public final RadioButton getItemAt(int index) {
        return getItem(index);
    }

    /**
     * Selects the given element, adding it to the list if it is missing;
     * null clears the selection
     * 
     * @param element the currently selected element
     */
    public final void select( RadioButton element) {
		if (element != null) {
			// Adding an item that is not present
			int index = items.indexOf(element);
			if (index < 0) {
				add(element);
				index = items.indexOf(element);
			}
			setSelectedIndex(index);
		} else {
			if ((selectedIndex != -1)) {
				// The old index is bounds-checked before it is deselected. The index is reset
				// either way.
				if (selectedIndex < items.size()) {
					((RadioButton)items.elementAt(selectedIndex)).setSelected(false);
				}
				selectedIndex = -1;
			}
		}
    }

    /**
     * Any index outside 0..size-1, including -1, throws IllegalArgumentException. The previous
     * button is unflagged before the new one is flagged.
     */
    private void setSelectedIndex(int id) {
        if (id >= 0 && id < items.size()) { 
			// remove the selection state before the new state takes hold
			if (selectedIndex != -1) {
				((RadioButton)items.elementAt(selectedIndex)).setSelectedFlag(false);
			}
            ((RadioButton)items.elementAt(id)).setSelectedFlag(true);
            selectedIndex = id;
		} else {
			throw new IllegalArgumentException("Index out of bounds");
        }
    }
}
