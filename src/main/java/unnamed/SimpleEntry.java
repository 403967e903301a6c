package unnamed;

/**
 * A result holding a single string.
 */
public final class SimpleEntry
    extends Record
{
    /**
     * The single value; null until set.
     */
    public String title;
}
