package unnamed;

/**
 * Supplies Item pages to a paged list, fetched on demand or newly created.
 */
public interface PageSource {
	  public Item fetchPage(Object info, int dir, boolean extend);

	  public Item newPage();
	}
