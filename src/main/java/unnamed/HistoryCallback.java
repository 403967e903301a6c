/*
 * Response handler for an ItemListScreen: on success it casts the data to a Vector, appends it to
 * the owner and hides the shared loading indicator. On error it only hides the indicator and drops
 * the cause and message.
 */
package unnamed;

import java.util.Vector;

final class HistoryCallback implements ResponseCallback {

    private final ItemListScreen owner;

    HistoryCallback(ItemListScreen owner) {
        this.owner = owner;
    }

    public final void onSuccess(Object data) {
        owner.appendItems((Vector) data);
        TwitterUiController.getInstance().hideLoading();
    }

    public final void onError(Exception cause, String message) {
        TwitterUiController.getInstance().hideLoading();
    }
}
