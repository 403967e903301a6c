package unnamed;

/**
 * Makes one call to the owner's onResize on its own thread with the stored x and y, and skips the
 * call when the owner is null.
 */
public final class CallbackThread extends Thread {

    private SizeListener owner;
    private int x, y;

    public CallbackThread(SizeListener owner, int x, int y) {
        this.owner = owner;
        this.x = x;
        this.y = y;
    }

    public final void run() {
       if (owner != null) {
           owner.onResize(x, y);
       }
    }

}
