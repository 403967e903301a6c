/*
 * Record subtype holding two public, mutable strings, first and second.
 */
package unnamed;

public final class StringPair2 extends Record {
    public String first;
    public String second;

    public StringPair2() {
    }
}
