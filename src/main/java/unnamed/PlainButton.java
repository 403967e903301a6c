/*
 * Declares a final Record subtype that adds no fields or methods.
 */
package unnamed;

public final class PlainButton extends Record {

}
