/*
 * Mutable state for a paged list: selected index, item count, page index and a BitmapFont model.
 * The selection and model have plain setters, while the item count and page index can only be
 * reset, and each reset sets its value to zero.
 */
package unnamed;

public final class ListState {
	
	private int selectedIndex;
	private int itemCount;
	private int pageIndex;
	private BitmapFont model;
	
	public final int getPageIndex() {
		return pageIndex;
	}
	public final void resetPageIndex(int pageIndex) {
		this.pageIndex = 0;
	}
	public final BitmapFont getModel() {
		return model;
	}
	public final void setModel(BitmapFont model) {
		this.model = model;
	}
	public final int getSelectedIndex() {
		return selectedIndex;
	}
	public final void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
	public final int getItemCount() {
		return itemCount;
	}
	public final void resetItemCount(int itemCount) {
		this.itemCount = 0;
	}

}
