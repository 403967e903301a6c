/*
 * A list cell renderer that returns itself for every cell and shows only a Topic's title. A value
 * that is not a Topic leaves the previous title in place. The empty item is a separate label that
 * is never added to this container.
 */
package unnamed;

public final class TitleRenderer extends Container implements CellRenderer {
	private Label titleItem;
	private Label bodyItem;
	private Topic currentItem;

	public TitleRenderer() {
		super();
		this.titleItem = new Label();
		this.bodyItem = new Label();
		// Only the title label is added. bodyItem is used solely by createEmptyItem.
		this.addComponent(this.titleItem);
	}

	public final Component createItem(ItemList list, Object value, int index, boolean selected) {
		if((value instanceof Topic)) {
			this.currentItem = ((Topic)value);
			this.titleItem.setText(this.currentItem.title);
		}

		return this;
	}

	public final Component createEmptyItem() {
		return this.bodyItem;
	}
}
