/*
 * Handles an action by calling Requests.init and then Requests.login with the Credentials2 fields,
 * the item's PageInfo2 payload and the callback.
 */
package unnamed;

final class ActionTrigger implements ItemEventHandler
{
	private final ResponseCallback callback;
	private final ListItem request;

	ActionTrigger(ListItem request, ResponseCallback callback) {
		this.request = request;
		this.callback = callback;
	}

	public final void onAction(CommandEvent event) {
		Requests.init();
		Requests.login(Credentials2.username, Credentials2.password, ((PageInfo2) request.content).payload, callback);
	}
}
