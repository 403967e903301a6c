package unnamed;

/**
 * This class represents the events triggered by interaction with commands
 * bound to user interface components.
 */
public final class CommandEvent {
    
    private boolean consumed;
    private Object value;

    /**
     * x, y and keyCode are accepted but not stored. Only the value is kept.
     */
    public CommandEvent(Object value,  int x, int y) {
        this.value = value;
    }

    public CommandEvent(Object value) {
        this.value = value;
    }

    public CommandEvent(Object value, int keyCode) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Returns the value as MenuItem, or null for any other value. Check getValue() first.
     */
    public MenuItem getLabel() {
        return (value instanceof MenuItem) ? (MenuItem)value : null;
    }

    public void markConsumed() {
        this.consumed = true;
    }

    public boolean isConsumed() {
        return consumed;
    }

    public MenuItem getCommand() { return getLabel(); }

    public Object getPayload() { return getValue(); }

    public Object getSource() { return getValue(); }

    public void consume() { markConsumed(); }

}
