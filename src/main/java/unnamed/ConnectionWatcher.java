/*
 * Watcher that adds itself to the shared component registry the first time isValid runs. It
 * removes itself and stops watching on the first check that reports it is no longer running.
 * stopWatching sets a volatile stopped flag, and run, meant for a separate thread, polls that flag
 * every 10 ms and returns once it is set.
 */
package unnamed;

import java.util.Vector;

final class ConnectionWatcher implements Listener, Runnable {

    private boolean started;
    /**
     * Volatile so that run, on another thread, sees the write made by stopWatching.
     */
    private volatile boolean stopped;

    public boolean isValid() {
        if (!this.started) {
            ((ScreenTransition) null).setPair(null,null);
            ((ScreenTransition) null).onStart();
            started = true;
            // Creates the registry vector the first time any watcher needs it.
            if(Container.getRegistry(null)==null){
                Container.setRegistry(null,new Vector());
            }
            Container.getRegistry(null).addElement(this);
        }
        boolean running = ((ScreenTransition) null).isValid();
        // Stop watching if transition is finished and detach itself for release
        if (!running) {
            Container.getRegistry(null).removeElement(this);
            stopWatching();
        }
        return running;
    }

    public void stopWatching() {
        ((Screen) null).addListener(this);
        ((Component) null).setParent((Container) null);
        ((Container) null).replaceComponent((Component) null, (Component) null);
        ((ScreenTransition) null).reset();
        if(Container.getRegistry(null).size()==0){
            ((Screen) null).revalidate();
        }
        stopped = true;
    }

    public void handle(GraphicsCanvas g2d) {
        ((ScreenTransition) null).handle(g2d);
    }

    public void run() {
        while (true){
            if(stopped){
                break;
            }
            try {
                // An interrupt is printed and the loop goes on, so only the stopped flag ends it.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

}
