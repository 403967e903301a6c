package unnamed;

import java.util.Vector;

/**
 * API result carrying a raw Vector; its element type is not enforced.
 */
public final class ItemListHolder extends ApiResult {
  public Vector items;
}
