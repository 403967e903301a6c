/*
 * Handles the block command for a profile. When the owner's relationship is known, it sends
 * unblock if blocked and block otherwise, for the current user's screen name, with the stored
 * credentials and the owner's block handler.
 */
package unnamed;

final class ToggleCommandListener implements ItemEventHandler
{
	/**
	 * Set the owner.
	 *
	 * @param owner The owner
	 */
	ToggleCommandListener( final UserProfile2 owner )
	{
		this.owner = owner;
	}
	
	/**
	 * Handle the command event.
	 *
	 * @param event The command event
	 */
	public void handleCommand( CommandEvent event )
	{
		// Nothing is sent while the relationship is still null.
		if (UserProfile2.getRelationship( this.owner ) != null) {
			if( UserProfile2.getRelationship( this.owner ).blocked)
			{
				Requests.prepare();
				Requests.unblockUser( Credentials2.username, Credentials2.password,
						UserProfile2.getCurrentUser( this.owner ).nameLabel.session.screenName, UserProfile2.getBlockHandler( this.owner ) );
			}
			else
			{
				Requests.prepare();
				Requests.blockUser( Credentials2.username, Credentials2.password,
						UserProfile2.getCurrentUser( this.owner ).nameLabel.session.screenName, UserProfile2.getBlockHandler( this.owner ) );
			}
		}
	}
	
	/**
	 * The owner.
	 */
	private final UserProfile2 owner;
}
