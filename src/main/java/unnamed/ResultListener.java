package unnamed;

final class ResultListener implements MessageSink {
    private final ScreenController controller;

    ResultListener(ScreenController screenController) {
        this.controller = screenController;
    }

    /**
     * obj must be an ItemList. A null passes the cast and reaches setItems.
     */
    public final void accept(Object obj) {
        controller.setItems((ItemList) obj);
    }

    public final void acceptText(String msg) {
    }
}
