/*
 * Record subtype that declares no members of its own.
 */
package unnamed;

public final class PlaceholderForm
        extends Record {
}
