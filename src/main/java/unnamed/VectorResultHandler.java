package unnamed;

import java.util.Vector;

/**
 * The result must be a Vector for the cast to succeed. The loading indicator is hidden on success
 * and on error alike.
 */
final class VectorResultHandler implements ResponseCallback
{
	/**
	 * Set the owner.
	 *
	 * @param owner The owner
	 */
	VectorResultHandler( final SettingsScreen owner )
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
		Vector data = ( Vector ) result;
		
		owner.setItems( data );
		
		TwitterUiController.getInstance( ).hideLoading( );
	}
	
	/**
	 * Invoke the callback.
	 *
	 * @param t The throwable to acquire
	 * @param message The message to acquire
 	 */
	public void onError( Exception t, String message )
	{
		TwitterUiController.getInstance( ).hideLoading( );
	}
	
	/**
	 * The owner.
	 */
	private final SettingsScreen owner;
}
