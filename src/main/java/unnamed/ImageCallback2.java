/*
 * Adapts image results for a MainScreen: success and image calls both pass the image to
 * owner.onResult, while error and message calls are ignored.
 */
package unnamed;

final class ImageCallback2 implements ResultCallback {
    private final MainScreen owner;

    ImageCallback2(MainScreen owner) {
        this.owner = owner;
    }

    public final void onImage(Image image) {
        owner.onResult(image);
    }

    public final void onMessage(String message) {
    }

    public final void onSuccess(Image image) {
        onImage(image);
    }

    public final void onError(String message) {
        onMessage(message);
    }
}
