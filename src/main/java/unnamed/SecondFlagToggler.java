package unnamed;

/**
 * After a successful request this flips the relationship's blocked flag, then reapplies the
 * relationship to the profile.
 */
final class SecondFlagToggler implements ResponseCallback
{
	/**
	 * Set the owner.
	 *
	 * @param owner The owner
	 */
	SecondFlagToggler( final UserProfile2 owner )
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
		
		 UserProfile2.getRelationship( this.owner ).blocked = !UserProfile2.getRelationship( this.owner ).blocked;

		// apply the updated relationship
		
		UserProfile2.applyRelationship( this.owner, UserProfile2.getRelationship( this.owner ) );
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
	private final UserProfile2 owner;
}
