package unnamed;

import java.util.Vector;

public final class ListResponse extends ResponseData {
	public Vector items;

	public ListResponse() {
		super();
		// Starts as an empty vector rather than null.
		this.items = new Vector();
	}
}
