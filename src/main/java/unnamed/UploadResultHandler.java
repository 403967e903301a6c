/*
 * Upload callback: an object result is handled by UploadRunnable on a new thread, and a text
 * message just quits the navigator.
 */
package unnamed;

final class UploadResultHandler implements MessageSink {
    private final ImageUploadScreen owner;

    UploadResultHandler(ImageUploadScreen owner2) {
        this.owner = owner2;
    }

    public final void accept(Object handler) {
        new Thread(new UploadRunnable(this.owner, handler)).start();
    }

    public final void acceptText(String message) {
        FlickrNavigator.getInstance().quit();
    }
}
