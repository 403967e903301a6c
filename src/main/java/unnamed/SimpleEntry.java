package unnamed;

/**
 * A result holding a single string.
 */
public final class SimpleEntry
    extends ApiResult
{
    /**
     * The single value; null until set.
     */
    public String title;
}
