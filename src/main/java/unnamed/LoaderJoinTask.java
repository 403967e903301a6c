/*
 * Builds the owner's image cache and initializes its game, waits for the owner's worker thread to
 * end, then shows the cache animated; an interrupt skips that last step silently.
 */
package unnamed;

import com.zenrivo.controller.AppController;

final class LoaderJoinTask implements Runnable
{
    private final MainMenu owner;
    
    LoaderJoinTask(final MainMenu owner)
    {
        this.owner = owner;
    }
    
    public final void run()
    {
        try
        {
            this.owner.controller.imageCache = new ImageCache(this.owner.controller);
            this.owner.okeyGame.initialize();
            this.owner.workerThread.join();
            AppController.showAnimated(this.owner.controller.imageCache, false);
        }
        catch(InterruptedException ex) {}
    }
}
