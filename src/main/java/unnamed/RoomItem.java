package unnamed;

/**
 * A game room of the Okey lobby as the server lists it (types 8 and 35): its name and how many
 * users are in it.
 */
public final class RoomItem {
	private String name;
	private int size;

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	/** The number of users in the room. */
	public final int getCount() {
		return size;
	}

	public final void setSize(int size) {
		this.size = size;
	}

	public final String toString() {
		return name;
	}
}
