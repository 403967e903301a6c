/*
 * A Callback2 that stores a successful result, cast to Vector, in the session through setResults
 * and then hides the loading indicator; an error only hides loading.
 */
package unnamed;

import java.util.Vector;

final class SessionCallback implements Callback2 {
    private final Session session;

    SessionCallback(Session session) {
        this.session = session;
    }

    public final void onSuccess(Object obj) {
        session.setResults((Vector) obj);
        TwitterNavigator.getInstance().hideLoading();
    }

    public final void onError(Exception e, String msg) {
        TwitterNavigator.getInstance().hideLoading();
    }
}
