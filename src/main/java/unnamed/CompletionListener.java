package unnamed;

final class CompletionListener implements ResultCallback {
    private final ScreenController controller;

    CompletionListener(ScreenController screenController) {
        this.controller = screenController;
    }

    /**
     * The image is set before refresh so the redraw shows it; loading ends on both paths.
     */
    public final void onSuccess(Image result) {
        ScreenController.getView(this.controller).setImage(result);
        this.controller.refresh();
        Controller.getInstance().endLoading();
    }

    public final void onError(String msg) {
        Controller.getInstance().endLoading();
    }
}
