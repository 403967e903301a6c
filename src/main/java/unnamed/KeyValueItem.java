/*
 * Holds a key string and its value as given, unchecked.
 */
package unnamed;

public final class KeyValueItem extends Record {
	public String key;
	public String value;
	public KeyValueItem(String key,String value) {
		this.key=key;
		this.value=value;
	}
}
