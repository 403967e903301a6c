package unnamed;

/**
 * A room of the Okey lobby (types 8 and 35) or a table of a room (types 10 and 17) as the server
 * lists it. The parser fills name and size; PageBrowserPanel and TableScreen key the entry by its
 * name; a room's size is its user count, and TableScreen draws one seated player per unit of a
 * table's size.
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

	/** The name, which identifies the entry. */
	public final String getKey() {
		return name;
	}

	/** The size: users in a room, seated players (0 to 4) at a table. */
	public final int getId() {
		return size;
	}

	public final String toString() {
		return name;
	}
}
