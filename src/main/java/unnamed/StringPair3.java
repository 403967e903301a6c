/*
 * Mutable holder of two strings with plain getters and setters; both fields are null until set.
 */
package unnamed;

public final class StringPair3 {
    private String first;
    private String second;

    public final String getFirst() {
        return first;
    }

    public final void setFirst(String first) {
        this.first = first;
    }

    public final String getSecond() {
        return second;
    }

    public final void setSecond(String second) {
        this.second = second;
    }
}
