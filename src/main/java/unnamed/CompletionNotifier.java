package unnamed;

final class CompletionNotifier implements Runnable {
    private final ItemLoader owner;

    CompletionNotifier(ItemLoader owner) {
        this.owner = owner;
    }

    public final void run() {
        ItemLoader.getBrowser(this.owner).browser.mainForm.show();
        FileBrowser2.fileSystem(ItemLoader.getBrowser(this.owner).browser.mainForm);
    }
}
