/*
 * An empty Record subtype that parsePhotoInfo creates once per tag entry.
 */
package unnamed;

public final class Tag extends Record {
}
