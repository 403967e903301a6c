/*
 * Holds an int index and a String name through plain getters and setters; both start at their
 * defaults of 0 and null.
 */
package unnamed;

public final class IndexedName {
	
    private int index;
    private String name;
    public final int getIndex() {
        return index;
    }
    public final void setIndex(int index) {
        this.index = index;
    }
    public final String getName() {
        return name;
    }
    public final void setName(String name) {
        this.name = name;
    }
}
