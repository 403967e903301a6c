/*
 * Toggles a block on the profile user. When the loaded follow status says blocked, it calls
 * unblockUser, and otherwise blockUser, passing the stored credentials and the screen's block
 * callback. It does nothing before a status is loaded.
 */
package unnamed;

final class ShowErrorHandler implements ItemEventHandler {
	private final ProfileScreen owner;

	ShowErrorHandler(ProfileScreen profileScreen) {
		this.owner = profileScreen;
	}
	
		public final void handle(CommandEvent event) {
			if (owner.getFollowStatus() != null) {
				if (owner.getFollowStatus().blocked) {
					Twitter.getInstance().unblockUser(Credentials.user,
							Credentials.password, ProfileScreen.getUserData(owner).imageSource.user.title,
							owner.getBlockCallback());
				} else {
					Twitter
							.getInstance()
							.blockUser(Credentials.user, Credentials.password, ProfileScreen.getUserData(owner).imageSource.user.title,
									owner.getBlockCallback());
				}
			}
		}
}
