/*
 * Command handler that stops the owner's HTTP worker by clearing its active flag instead of
 * interrupting the thread.
 */
package unnamed;

final class ExitListener implements ItemEventHandler{
    private final TwitterNavigator owner;

    ExitListener(TwitterNavigator owner){
        this.owner = owner;
    }

    public final void handle(CommandEvent event) {
        // Every guard must hold in turn: no worker, a worker of another type, or one that has
        // already finished is left untouched.
        if((owner.workerThread != null) &&
                (owner.workerThread instanceof HttpRequestThread2) &&
                //A running worker is stopped through its flag
                owner.workerThread.isAlive()){
            ((HttpRequestThread2)owner.workerThread).active = false;
        }
    }
}
