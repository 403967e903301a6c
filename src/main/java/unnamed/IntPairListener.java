package unnamed;

/**
 * Data-changed listener: told the kind of change and the index it concerns.
 */
public interface IntPairListener {
	void handlePair(int first, int second);
}
