/*
 * On any action, asks the app to open the profile for the owning screen user's screenName and
 * userId.
 */
package unnamed;

final class SearchListener implements ItemEventHandler
{
    private final UserProfileScreen owner;

    SearchListener(UserProfileScreen owner)
    {
        this.owner = owner;
    }

    public final void onAction(CommandEvent event)
    {
        AppMain.getInstance().openProfile(owner.user.screenName, owner.user.userId);
    }
}
