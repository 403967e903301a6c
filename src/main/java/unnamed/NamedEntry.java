/*
 * Record carrying a title and a value; toString returns only the title, so lists that render it
 * show the title alone.
 */
package unnamed;

public final class NamedEntry extends Record {

    public String title;
    public String value;

    public final String toString() {
        return title;
    }
}
