package unnamed;

final class UploadResultHandler implements MessageSink {
    private final TweetScreen owner;

    UploadResultHandler(TweetScreen owner2) {
        this.owner = owner2;
    }

    /**
     * The result is handled on a new thread, off the caller's thread.
     */
    public final void accept(Object handler) {
        new Thread(new UploadRunnable(this.owner, handler)).start();
    }

    /**
     * Any text message quits the app.
     */
    public final void acceptText(String message) {
        Controller.getInstance().quit();
    }
}
