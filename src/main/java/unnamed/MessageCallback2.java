/*
 * Response callback that casts a successful result to String and passes it to the home screen's
 * sendTextMessage.
 */
package unnamed;

final class MessageCallback2 implements ResponseCallback {

	private final HomeScreen owner;

	MessageCallback2(HomeScreen screen) {
		owner = screen;
	}
	public final void onSuccess(Object obj) {
		String hiveaResponse = (String) obj;
		owner.sendTextMessage(hiveaResponse);
	}
	public final void onError(Exception exc, String rc) {
		
	}
}
