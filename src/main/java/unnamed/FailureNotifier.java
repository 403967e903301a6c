package unnamed;

final class FailureNotifier implements Runnable {
    private final ItemLoader owner;

    FailureNotifier(ItemLoader owner) {
        this.owner = owner;
    }

    public final void run() {
        ItemLoader.getBrowser(this.owner).onError(ItemLoader.getBrowser(this.owner).currentDialog.get("failed").toString());
        ItemLoader.getBrowser(this.owner).browser.mainForm.show();
    }
}
