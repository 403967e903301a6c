package unnamed;

import java.util.Vector;

/**
 * Growable list of parsed records or images, indexed from 0. The parsers return it and the content
 * screens keep their pages and thumbnails in it.
 */
public final class PhotoSet {
	private final Vector items;

	public PhotoSet() {
		items = new Vector();
	}

	public PhotoSet(int capacity) {
		items = new Vector(capacity);
	}

	public final void add(Object item) {
		items.addElement(item);
	}

	/**
	 * Appends one element, as add does.
	 */
	public final void fill(Object item) {
		items.addElement(item);
	}

	/**
	 * Appends every element of the other list, in order.
	 */
	public final void addAll(PhotoSet other) {
		for (int i = 0; i < other.size(); i++) {
			items.addElement(other.get(i));
		}
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException (an IndexOutOfBoundsException) for an index not held.
	 */
	public final Object get(int index) {
		return items.elementAt(index);
	}

	public final Object elementAt(int index) {
		return get(index);
	}

	public final Object getItem(int index) {
		return get(index);
	}

	public final void set(int index, Object item) {
		items.setElementAt(item, index);
	}

	public final int size() {
		return items.size();
	}

	public final int indexOf(Object item) {
		return items.indexOf(item);
	}
}
