/*
 * Record subtype carrying a single public, mutable text label.
 */
package unnamed;

public final class LabelItem extends Record {
	
	public String label;
	
	public LabelItem(int position, String label) {
		this.label = label;
	}

}
