/*
 * A message sink for a photo detail screen that passes PhotoData results to showPhoto; it drops
 * any other object type and every text message.
 */
package unnamed;

final class ControllerListener implements MessageSink {
    private final PhotoDetailScreen controller;

    ControllerListener(PhotoDetailScreen screenController) {
        this.controller = screenController;
    }

    public final void accept(Object obj) {
        if (obj instanceof PhotoData) {
            controller.showPhoto((PhotoData) obj);
        }
    }

    public final void acceptText(String msg) {
    }
}
