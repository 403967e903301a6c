package unnamed;

/**
 * One info category: its name and the total number of categories the server reports.
 */
public final class ObjectEntry {
	private String name;
	private int total;

	public final void setName(String name) {
		this.name = name;
	}

	public final void setTotal(int total) {
		this.total = total;
	}

	public final String getKey() {
		return name;
	}

	public final String getLink() {
		return name;
	}

	public final int getTotalCount() {
		return total;
	}
}
