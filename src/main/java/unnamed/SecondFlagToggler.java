package unnamed;

/**
 * After a successful request this flips the relationship's blocked flag, then reapplies the
 * relationship to the profile.
 */
final class SecondFlagToggler implements Callback2
{
	/**
	 * Set the owner.
	 *
	 * @param owner The owner
	 */
	SecondFlagToggler( final ProfileScreen owner )
	{
		this.owner = owner;
	}
	
	/**
	 * Invoke the callback.
	 *
	 * @param result The result to acquire
	 */
	public void onSuccess( Object result )
	{
		// toggle the blocked flag
		
		 ProfileScreen.getRelation( this.owner ).blocked = !ProfileScreen.getRelation( this.owner ).blocked;

		// apply the updated relationship
		
		ProfileScreen.applyRelation( this.owner, ProfileScreen.getRelation( this.owner ) );
	}
	
	/**
	 * Invoke the callback.
	 *
	 * @param exception The exception to acquire
	 * @param status The status to acquire
	 */
	public void onError( Exception exception, String status) {}

	/**
	 * The owner.
	 */
	private final ProfileScreen owner;
}
