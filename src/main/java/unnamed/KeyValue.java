package unnamed;

/**
 * Holds two strings, a key and a value, both null until set.
 */
public final class KeyValue  {
	
	private String key;
	private String value;

	/** 
	 * @return Returns the value.
	 */
	public final String getValue() {
		return key;
	}
	/** 
	 * @param mValue The value to set.
	 */
	public final void setValue(String mValue) {
		this.key = mValue;
	}
	/** 
	 * @return Returns the key.
	 */
	public final String getKey() {
		return value;
	}
	/** 
	 * @param mKey The key to set.
	 */
	public final void setKey(String mKey) {
		this.value = mKey;
	}
}
