package unnamed;

import java.util.Vector;

/**
 * Pairs an owning PageInfo2 with a Vector of items, both as public fields.
 */
public final class ItemGroup {

    public PageInfo2 owner;
    public Vector items;

}
