/*
 * Plain data holder extending Record, with public name, count, size, link, text and ranking fields
 * and no behavior of its own.
 */
package unnamed;

public final class ListEntry extends Record {

    public String name;
    public int count;
    public int height;
    public int width;
    public String url;
    public String label;
    public String description;
    public int score;
    public int rank;
}
