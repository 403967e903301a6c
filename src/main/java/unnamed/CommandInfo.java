/*
 * Mutable holder for a command's id, type and label; id and type start at -1 and label is null
 * until set.
 */
package unnamed;

public final class CommandInfo {
    private int id = -1;
    private int type = -1;
    private String label;
    
    public final int getType() {
        return type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final String getLabel() {
        return label;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final int getId() {
        return id;
    }

    public final void setId(int id) {
        this.id = id;
    }

}
