/*
 * Callbacks for items added or removed at an index, or a refresh.
 */
package unnamed;

import java.util.Vector;

public interface ListListener {
   void onItemsRemoved(Vector items, int index);

   void onItemsAdded(Vector items, int index);

   void onRefresh();
}
