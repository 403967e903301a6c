package unnamed;

final class CompletionNotifier implements Runnable {
    private final ItemLoader owner;

    CompletionNotifier(ItemLoader owner) {
        this.owner = owner;
    }

    public final void run() {
        ItemLoader.getBrowser(this.owner).show();
        // refresh adds the list listener again, so it is taken off first.
        ItemLoader.getBrowser(this.owner).fileList.removeActionListener(ItemLoader.getBrowser(this.owner));
        FileBrowser2.refresh(ItemLoader.getBrowser(this.owner));
    }
}
