/*
 * Stores a FollowStatus result on the profile screen, ignoring results of any other type.
 */
package unnamed;

final class ResultCallback2 implements Callback2  {
  				
	private final ProfileScreen owner;

	ResultCallback2(ProfileScreen profileScreen) {
		this.owner = profileScreen;
	}

	public final void onSuccess(Object result)  {
		if (result instanceof FollowStatus) {
			owner.setFollowStatus((FollowStatus) result);
			}
}

	public final void onError(Exception error, String message)  {
		
	}
}
