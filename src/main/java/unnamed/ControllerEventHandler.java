/*
 * An item event handler that ignores the event's contents and asks the bound screen controller to
 * show its fallback.
 */
package unnamed;

final class ControllerEventHandler implements ItemEventHandler {
    private final ScreenController controller;

    ControllerEventHandler(ScreenController screenController) {
        this.controller = screenController;
    }

    public final void handle(CommandEvent event) {
        controller.showFallback();
    }
}
