/*
 * A message sink that casts every accepted object to ItemList and hands it to the photo detail
 * screen's setItems; text messages are ignored.
 */
package unnamed;

final class ResultListener implements MessageSink {
    private final PhotoDetailScreen controller;

    ResultListener(PhotoDetailScreen screenController) {
        this.controller = screenController;
    }

    public final void accept(Object obj) {
        controller.setItems((ItemList) obj);
    }

    public final void acceptText(String msg) {
    }
}
