/*
 * Opens the composer prefilled with "D ", then the shown profile user's title and a trailing
 * space, ready for typing.
 */
package unnamed;

final class DeleteListener implements ItemEventHandler {
	private final ProfileScreen owner;

	DeleteListener(ProfileScreen profileScreen) {
		this.owner = profileScreen;
	}

	public final void handle(CommandEvent event)  {
		TwitterNavigator.getInstance().showComposerWithText("D " + ProfileScreen.getUserData(owner).imageSource.user.title + " ");
	}
}
