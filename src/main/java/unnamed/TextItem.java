/*
 * Record carrying a single public text string.
 */
package unnamed;

public final class TextItem extends Record {
    public String text;
}
