package unnamed;

import java.util.Vector;

/**
 * Result wrapper whose items Vector starts empty rather than null.
 */
public final class ItemList2 extends ApiResult {
	public Vector items = new Vector();

	public ItemList2() {
	}
}
