package unnamed;

/**
 * Settings is a simple value container that stores a key, value and priority.
 */
public final class Setting {

    /**
     * The key of the setting.
     */
	private String key;
	
	/**
	 * The value of the setting.
	 */
	private String value;

    /**
     * The priority of this setting.
     */
	private int priority;

    /**
     * Returns the priority of this setting.
     * @return the priority of this setting.
     */
    public int getPriority() {
		// 0 until setPriority is called.
		return priority;
	}

    /**
     * Sets the priority of this setting.
     * @param flags the priority of this setting.
     */
    public void setPriority(final int flags) {
		// Stored as given, with no range check.
		this.priority = flags;
	}

    /**
     * Returns the value of this setting.
     * @return the value of this setting.
     */
    public String getValue() {
		return value;
	}

    /**
     * Sets the value of this setting.
     * @param value the value of this setting.
     */
    public void setValue(final String value) {
		// Stored as given; null is allowed.
		this.value = value;
	}

    /**
     * Returns the key under which this setting is stored.
     * @return the key under which this setting is stored.
     */
    public String getKey() {
		return key;
	}

    /**
     * Sets the key under which this setting is stored.
     * @param key the key under which this setting is stored.
     */
    public void setKey(final String key) {
		// Stored as given; nothing here checks for null or for another setting with the same key.
		this.key = key;
	}
}
