/*
 * Record subclass adding just one public, initially null Vector field.
 */
package unnamed;

import java.util.Vector;

public final class ItemListHolder extends Record {
  public Vector items;
}
