/*
 * A record holding a vector of items, which starts empty rather than null.
 */
package unnamed;

import java.util.Vector;

public final class ListResponse extends Record {
	public Vector items;

	public ListResponse() {
		super();
		this.items = new Vector();
	}
}
