/*
 * Toggles following of the profile user. When the loaded follow status says following, it calls
 * unfollowUser, and otherwise followUser, passing the stored credentials and the follow callback.
 * It does nothing before a status is loaded.
 */
package unnamed;

final class ShowResultHandler implements ItemEventHandler {
	private final ProfileScreen owner;

	ShowResultHandler(ProfileScreen profileScreen) {
		this.owner = profileScreen;
	}

	public final void handle(CommandEvent event) {
		if (owner.getFollowStatus() != null) {
			if (owner.getFollowStatus().following) {
				Twitter.getInstance().unfollowUser(Credentials.user,
						Credentials.password, ProfileScreen.getUserData(owner).imageSource.user.title,
						owner.getFollowCallback());
			} else {
				Twitter
						.getInstance()
						.followUser(Credentials.user, Credentials.password, ProfileScreen.getUserData(owner).imageSource.user.title,
								owner.getFollowCallback());
			}
		}

	}
}
