/*
 * Puts a successful String result into the tweet screen's status text; errors are ignored, and a
 * result of another type fails the cast.
 */
package unnamed;

final class StringResultCallback implements Callback2 {

    private final TweetScreen owner;

    StringResultCallback(TweetScreen owner) {
        this.owner = owner;
    }

    public final void onSuccess(Object obj) {
        String text = (String) obj;
        this.owner.setStatusText(text);
    }

    public final void onError(Exception e, String message) {
    }
}
