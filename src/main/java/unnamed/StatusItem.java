/*
 * A single label reused as the page for every request. fetchPage sets its text from the input and
 * pads it by 100 only when it is selected, while newPage returns null.
 */
package unnamed;

final class StatusItem extends Label implements PageSource  {
	
	public StatusItem(MainMenu2 menu) {
		Style layout = getLayout ();
		layout.setFont(MainMenu2.getFont(menu), false);
	}
	public final Component fetchPage(Object input, int linkId, boolean selectedItem) {
		setAlignment(4);
		setText(input.toString());
		if (selectedItem) {
			getLayout ().setPadding (100);
		} else {
			getLayout ().setPadding (0);
		}
		
		return this;
	}
	public final Component newPage() {
		return null;
	}
}
