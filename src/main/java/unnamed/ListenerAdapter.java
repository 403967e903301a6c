/*
 * Passes image results to the target's west content area; message and error callbacks are accepted
 * but ignored.
 */
package unnamed;

final class ListenerAdapter implements ResultCallback {
    private final MenuScreen2 target;

    ListenerAdapter(MenuScreen2 target) {
        this.target = target;
    }


    public final void onResult(Image result) {
        target.setWestContent(result);
    }

    public final void onMessage(String msg) {
    }

    public final void onSuccess(Image result) {
        onResult(result);
    }

    public final void onError(String msg) {
        onMessage(msg);
    }
}
