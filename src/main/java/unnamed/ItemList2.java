/*
 * Record that keeps items in a public Vector, where add appends and indexOf returns the first
 * equal element's position, or -1 if it is absent.
 */
package unnamed;

import java.util.Vector;

public final class ItemList2 extends Record {
	public Vector items = new Vector();

	public ItemList2() {
	}

	public final void add(Object item) {
		items.addElement(item);
	}

	public final int indexOf(Object item) {
		return items.indexOf(item);
	}
}
