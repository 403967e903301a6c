/*
 * List cell renderer that reuses one container for every row. fetchPage copies a NamedEntry's
 * title into the visible label and returns the container itself, while newPage returns a second
 * label that is never added to it.
 */
package unnamed;

public final class EntryCell extends Container implements PageSource {
	private Label label;
	private Label subLabel;
	
	// Current item.
	private NamedEntry entry;

	public EntryCell() {
		this.label = new Label();
		this.subLabel = new Label();
		this.add(label);
	}

	/**
	 * Data that is not a NamedEntry leaves the label text and entry from the previous call in
	 * place. pageIndex and direction are not read.
	 */
	public final Component fetchPage(Object data,
				int pageIndex, 
				boolean direction) {
		// Fetch the data
		if(data instanceof NamedEntry) {
			entry = (NamedEntry) data;
			label.setText(entry.title);
		}

		return this;
	}
	
	// Returns the secondary label.
	public final Component newPage() {
		return this.subLabel;
	}
}
