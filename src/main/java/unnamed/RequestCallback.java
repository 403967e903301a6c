/*
 * A Callback2 for a tweet detail panel: on success, if the panel has an auxPanel, it attaches the
 * panel to it and refreshes it; errors are ignored.
 */
package unnamed;

final class RequestCallback implements Callback2 {
    private final TweetDetailPanel request;

    RequestCallback(TweetDetailPanel task) {
        this.request = task;
    }

    public final void onSuccess(Object obj) {
        if (this.request.auxPanel != null) {
            this.request.auxPanel.attach(this.request);
            this.request.auxPanel.refresh();
        }
    }

    public final void onError(Exception e, String msg) {
    }
}
