package unnamed;

/**
 * A class that hold all informations about the credentials for these transactions.
 */
public final class Credentials2
{
	public static boolean hasCredentials( )
	{
		// Both fields start empty, and both must be non-empty to count.
		if ((username.length( ) > 0) && (password.length( ) > 0))
		{
			return true;
		}
		
		return false;
	}
	
	public static String username = "", password = "";
}
