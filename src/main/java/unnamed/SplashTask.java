/*
 * Waits for the delay task's configured delay, then calls arm(false) on that task's queue.
 */
package unnamed;

final class SplashTask implements Runnable {
    private final DelayedTask splash;

    SplashTask(DelayedTask splash) {
        this.splash = splash;
    }

    public final void run() {
        try {
            Thread.sleep(DelayedTask.getDelay(this.splash));
            DelayedTask.getQueue(this.splash).arm(false);
        } catch (InterruptedException e) {
            DelayedTask.getQueue(this.splash).arm(false);
        }
    }
}
