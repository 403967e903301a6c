package unnamed;

/**
 * Told when an attribute of a Style changes; the text is the attribute name.
 */
public interface StyleListener {
	void handleString(String text, Style style);
}
