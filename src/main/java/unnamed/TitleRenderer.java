package unnamed;

public final class TitleRenderer extends Panel implements CellRenderer {
	private LabelView titleItem;
	private LabelView bodyItem;
	private Topic currentItem;

	public TitleRenderer() {
		super();
		this.titleItem = new LabelView();
		this.bodyItem = new LabelView();
		this.addComponent(this.titleItem);
	}

	/**
	 * One panel is reused for every row and only its title changes. A non-Topic value keeps the
	 * previous title.
	 */
	public final Widget createItem(ItemList list, Object value, int index, boolean selected) {
		if((value instanceof Topic)) {
			this.currentItem = ((Topic)value);
			this.titleItem.setText(this.currentItem.title);
		}

		return this;
	}

	public final Widget createEmptyItem() {
		return this.bodyItem;
	}
}
