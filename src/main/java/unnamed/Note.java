package unnamed;

/**
 * Empty record; parsePhotoInfo adds one per note element of a photo.
 */
public final class Note extends Record {
}
