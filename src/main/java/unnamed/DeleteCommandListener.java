package unnamed;

/**
 * Opens the compose screen with a direct message to the user.
 */
final class DeleteCommandListener implements ItemEventHandler
{
	/**
	 * Set the owner.
	 *
	 * @param owner The owner
	 */
	DeleteCommandListener( final UserProfile2 owner )
	{
		this.owner = owner;
	}
	
	public void handleCommand( CommandEvent event )
	{
		// Prefills "D ", the screen name and a space, for example "D someuser ", leaving only the
		// message to type.
		TwitterUiController.getInstance( ).showComposeText( "D " + UserProfile2.getCurrentUser( this.owner ).nameLabel.session.screenName + " " );
	}
	
	/**
	 * The owner.
	 */
	private final UserProfile2 owner;
}
