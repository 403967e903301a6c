/*
 * Callback that passes a loaded Vector of users to the find-account screen, and hides the loading
 * indicator whether the load succeeds or fails.
 */
package unnamed;

import java.util.Vector;

final class ListLoadCallback implements Callback2 {

    private final FindAccountScreen owner;

    ListLoadCallback(FindAccountScreen owner) {
        this.owner = owner;
    }

    public void onSuccess(Object value) {
        Vector users = (Vector) value;
        owner.showResults(users);
        TwitterNavigator.getInstance().hideLoading();
    }

    public void onError(Exception ex, String msg) {
        TwitterNavigator.getInstance().hideLoading();
    }

}
