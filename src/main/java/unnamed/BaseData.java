package unnamed;

/**
 * Common supertype of the Twitter data items (tweets, messages, trends, users).
 */
public class BaseData {
}
