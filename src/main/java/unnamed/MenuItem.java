package unnamed;

/**
  * Simple menu item holding a label, an optional icon and an id.
  */
public class MenuItem
    implements ItemEventHandler
{
    /**
     * The item's label.
     */
    private String label;
    /**
     * The item's icon (or null).
     */
    private Image  icon;
    /**
     * The item's id.
     */
    private int     id;
    /**
     * If this item is enabled or not.
     */
    private boolean enabled;

    /**
     * Creates an item with the given label; the id stays 0.
     */
    public MenuItem(String label)
    {
        this.enabled = true;
        this.label = label;
    }

    /**
     * Will create an item with the icon and label specified.
     *
     * @param label Item's label.
     * @param icon  Component's icon. Can be null.
     */
    public MenuItem(String label, Image icon)
    {
        this.enabled = true;
        this.label = label;
        this.icon = icon;
    }

    /**
     * Creates an item with a label and an id.
     *
     * @param id    The item's ID.
     * @param label Component's label.
     */
    public MenuItem(String label, int id)
    {
        this.enabled = true;
        this.label = label;
        this.id = id;
    }

    /**
     * Does nothing; the screens read the item's id from the event payload instead.
     */
    public void onAction(CommandEvent event)
    {
    }

    /**
     * Will return the id of the item.
     *
     * @return int The ID.
     */
    public final int getId()
    {
        return id;
    }

    public final int getType() { return getId(); }

    public final int getCode() { return getId(); }

    /**
     * As a listener the item runs its own action.
     */
    public void handle(CommandEvent event)
    {
        onAction(event);
    }

    /**
     * Will return the label of the item.
     *
     * @return String The menu item label.
     */
    public final String getLabel()
    {
        return label;
    }

    /**
     * Will set the label for the menu item.
     *
     * @param l Set the label to this.
     */
    final void setLabel(String l)
    {
        // Changing the label changes equals but not hashCode, which depends only on class and id.
        label = l;
    }

    /**
     * Will get the icon or null if no icon has been set.
     *
     * @return Image The icon for this item, or null.
     */
    public final Image getIcon()
    {
        return icon;
    }

    public String toString()
    {
        return label;
    }

    /**
     * An item is equal to another of the same class with an equal label, the same icon instance and the same id.
     */
    public boolean equals(Object o)
    {
        // A null label on the other item matches only a null label here, so no method is called on
        // null.
        if (!(o instanceof MenuItem))
            return false;
        else
        if(((MenuItem)o).label == null )
            return o != null && o.getClass() == getClass() && label == null && ((MenuItem) o).icon == icon && ((MenuItem) o).id == id;
        else
            return o != null && o.getClass() == getClass() && ((MenuItem) o).label.equals(label) && ((MenuItem) o).icon == icon && ((MenuItem) o).id == id;
    }

    /**
     * Built from class and id only, so items that are equal hash alike, while items differing only
     * in label or icon share a hash.
     */
    public int hashCode()
    {
        return getClass().hashCode() + id;
    }

    /**
     * Disables this item; the argument is ignored.
     */
    final void disable(boolean inheritDisabled)
    {
        // Nothing in this class sets enabled back to true.
        enabled = false;
    }

    /**
     * if this item is enabled
     */
    final boolean isEnabled()
    {
        return enabled;
    }
}
