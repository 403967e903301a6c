package unnamed;

/**
 * Receives the text of the FileExplorer row that was fired, and keeps the rows it listens to.
 */
public interface Dispatcher {
	void handle(String text);

	void addObserver(TweetDetailScreen2 row);

	void clear();
}
