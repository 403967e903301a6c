/*
 * Record subtype carrying a public Vector of items and no behavior of its own.
 */
package unnamed;

import java.util.Vector;

public final class ItemList extends Record {
   public Vector items;

}
