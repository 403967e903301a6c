package unnamed;

/**
 * A label that takes its icon from the choice passed to each fetch, and serves as its own only
 * page.
 */
final class ChoiceItem extends Label implements PageSource {
	
	ChoiceItem(Screen form) {
		super();
	}

	/**
	 * choice must be a Image array of at least two entries: [0] is shown unfocused and [1]
	 * focused.
	 */
	public final Component fetchPage(Object choice, int offset, boolean hasFocus) {
		getStyle().setTransparency(0);
	
		// the value holds the unfocused and focused choice labels
		Image[] choiceLabels=(Image[]) choice;
		
		if (hasFocus) {
			setHighlighted(true);
			setIcon(choiceLabels[1]);
		} else {
			setHighlighted(false);
			setIcon(choiceLabels[0]);
		}
		
		return this;
	}

	public final Component newPage() {
		return null;
	}
}
