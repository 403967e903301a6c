/*
 * Record subclass holding a public Vector of items, with no behaviour of its own.
 */
package unnamed;

import java.util.Vector;

public final class ItemList3 extends Record {
public Vector items;
}
