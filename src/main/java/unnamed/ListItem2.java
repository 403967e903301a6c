/*
 * Menu entry with a title, numeric id and selection flag. Activating it passes the entry itself to
 * its TileGameCanvas owner's handleMenuAction.
 */
package unnamed;

public final class ListItem2 {
	public ListItem2(TileGameCanvas owner, String title, int id) {
		this.owner = owner;
		this.name = title;
		this.id = id;
		// self always refers to this object, so notifyOwner passes the entry itself.
		this.self = this;
	}
	
	private String name;
	private int id;
	private TileGameCanvas owner;
	private ListItem2 self;
	private boolean selected;
	
	public final boolean isSelected() {
		return this.selected;
	}
	
	public final void setSelected(boolean value) {
		this.selected = value;
	}
	
	public final int getId() {
		return id;
	}
	
	public final String getName() {
		return name;
	}
	
	public final void notifyOwner() {
		// With a null owner, activate and notifyOwner do nothing.
		if (this.owner != null) {
			this.owner.handleMenuAction(this.self);
		}
	}

	public final void activate() { notifyOwner(); }
}
