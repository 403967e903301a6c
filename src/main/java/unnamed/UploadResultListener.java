/*
 * Upload callback that passes an object result, which must be a Vector, to showFailedFiles and
 * ignores text messages.
 */
package unnamed;

import java.util.Vector;

final class UploadResultListener implements MessageSink {
    private final ImageUploadScreen owner;

    UploadResultListener(ImageUploadScreen owner2) {
        this.owner = owner2;
    }

    public final void accept(Object handler) {
        this.owner.showFailedFiles((Vector) handler);
    }

    public final void acceptText(String message) {
    }
}
