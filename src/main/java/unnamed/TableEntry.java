package unnamed;

/**
 * A table of an Okey room as the server lists it (types 10 and 17). The parser fills name and
 * size; TableScreen keys the table by its name and draws one seated player per unit of size.
 */
public final class TableEntry {
	private String name;
	private int size;

	public final void setName(String name) {
		this.name = name;
	}

	public final void setSize(int size) {
		this.size = size;
	}

	/** The table's name, which identifies it. */
	public final String getKey() {
		return name;
	}

	/** The number of seated players (0 to 4). */
	public final int getId() {
		return size;
	}

	public final String toString() {
		return name;
	}
}
