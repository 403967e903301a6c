package unnamed;

/**
 * Base of every parsed API result (FlickrApi.parseResponse returns one of these).
 */
public class Record {
}
