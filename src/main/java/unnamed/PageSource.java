package unnamed;

/**
 * Supplies Component pages to a paged list, fetched on demand or newly created.
 */
public interface PageSource {
	  public Component fetchPage(Object info, int dir, boolean extend);

	  public Component newPage();
	}
