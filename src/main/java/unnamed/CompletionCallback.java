/*
 * On success, calls the item's handler onLoaded and then refresh, skipping items with no handler;
 * the result and any errors are ignored.
 */
package unnamed;

final class CompletionCallback implements ResponseCallback
{
	private final ListItem request;

	CompletionCallback(ListItem request) {
		this.request = request;
	}

	public final void onSuccess(Object result) {
		ListItem item = this.request;
		if (item.handler != null) {
			item.handler.onLoaded(item);
			item.handler.refresh();
		}
	}

	public final void onError(Exception error, String message) {
	}
}
