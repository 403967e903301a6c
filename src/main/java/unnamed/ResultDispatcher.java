/*
 * Handles each image result on a new thread at priority 1, Java's lowest, which runs a
 * DispatchTask built from this dispatcher and the image. Text messages are ignored, and getHandler
 * reads the private handler.
 */
package unnamed;

final class ResultDispatcher implements ResultListener2
{
    private final Handler handler;
    
    ResultDispatcher(final Handler handler) {
        this.handler = handler;
    }
    
    public final void onResult(final Image result) {
        final Thread thread;
        (thread = new Thread(new DispatchTask(this, result))).setPriority(1);
        thread.start();
    }
    
    public final void onMessage(final String s) {}

    static Handler getHandler(ResultDispatcher rd) {
        return rd.handler;
    }
}
