/*
 * Mutable pair of an index and a label, with plain getters and setters and no validation.
 */
package unnamed;

public final class SelectionState {
	
	private int index;
	private String label;
	
	public final int getIndex() {
		return index;
	}
	public final void setIndex(int index) {
		this.index = index;
	}
	public final String getLabel() {
		return label;
	}
	public final void setLabel(String label) {
		this.label = label;
	}
	
}
