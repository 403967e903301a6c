/*
 * Result callback for a PhotoView: onSuccess passes the image to startTask, which runs a
 * DispatchTask on a new thread at the lowest priority (1). onMessage does nothing, onError simply
 * calls it, and getTarget exposes the view.
 */
package unnamed;

final class TaskRunner3 implements ResultCallback
{
    private final PhotoView target;
    
    TaskRunner3(final PhotoView target) {
        super();
        this.target = target;
    }
    
    public final void startTask(final Image drawable) {
        final Thread newThread = new Thread(new DispatchTask(this, drawable));
        newThread.setPriority(1);
        newThread.start();
    }
    
    public final void onMessage(final String value) {
    }

    public final void onSuccess(final Image drawable) {
        startTask(drawable);
    }

    public final void onError(final String value) {
        onMessage(value);
    }
    
    static PhotoView getTarget(final TaskRunner3 tlp) {
        return tlp.target;
    }
}
