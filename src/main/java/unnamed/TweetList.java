/*
 * Record holding a public Vector of loaded items.
 */
package unnamed;

import java.util.Vector;

public final class TweetList extends Record {

    public Vector items;

}
