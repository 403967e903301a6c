package unnamed;

/**
 * A mutable pair of strings, a name and a value, with plain getters and setters and no checks.
 */
public final class NameValue {
    private String name;
    private String value;

    public final String getName() {
        return name;
    }

    public final void setName(final String name) {
        this.name = name;
    }

    public final String getValue() {
        return value;
    }

    public final void setValue(final String value) {
        this.value = value;
    }

}
