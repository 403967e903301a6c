package unnamed;

/**
 * Follow toggle listener.
 */
final class PublishCommandListener implements ItemEventHandler
{
	/**
	 * Set the owner.
	 *
	 * @param owner The owner
	 */
	PublishCommandListener( final UserProfile2 owner )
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
		// If no relationship is loaded yet, the command does nothing.
		if (UserProfile2.getRelationship( this.owner ) != null) {
			if( UserProfile2.getRelationship( this.owner ).following)
			{
				// The current following flag picks unfollow or follow. The flag is not changed
				// here, and prepare runs before each request.
				Requests.prepare();
				Requests.unfollowUser( Credentials2.username, Credentials2.password,
						UserProfile2.getCurrentUser( this.owner ).nameLabel.session.screenName, UserProfile2.getFollowHandler( this.owner ) );
			}
			else
			{
				Requests.prepare();
				Requests.followUser( Credentials2.username, Credentials2.password,
						UserProfile2.getCurrentUser( this.owner ).nameLabel.session.screenName, UserProfile2.getFollowHandler( this.owner ) );
			}
		}			
	}

	/**
	 * The owner.
	 */
	private final UserProfile2 owner;
}
