/*
 * Menu handler for a ListOptionsScreen. Id 11 collapses the owner and id 12 expands it through
 * setExpanded, each followed by a controller refresh. Other ids are ignored.
 */
package unnamed;

final class ListOptionsAction implements ItemEventHandler {
	private final ListOptionsScreen owner;

	ListOptionsAction(ListOptionsScreen owner) {
		super();
		this.owner = owner;
	}

	public final void handle(CommandEvent event) {
		if(event.getLabel().getId() == 11) {
			ListOptionsScreen.setExpanded(this.owner, false);
			this.owner.controller.refresh();
		}
		else {
			if(event.getLabel().getId() != 12) {
				return;
			}

			ListOptionsScreen.setExpanded(this.owner, true);
			this.owner.controller.refresh();
		}
	}
}
