/*
 * Holds a name, a delay and an armed flag for a SplashTask. start marks the canvas menu open and,
 * only if armed, runs the task on a new thread. The static getDelay and getQueue give package code
 * the delay and canvas.
 */
package unnamed;

public final class DelayedTask
{
    private String name;
    private TileGameCanvas queue;
    private boolean armed;
    private long delayMillis = 1000L;

    /**
     * Leaves the task unarmed with the default delay of 1000 until arm is called.
     */
    public DelayedTask(TileGameCanvas queue, String name) 
    {
        this.queue = queue;
        this.name = name;
    }
    public DelayedTask(TileGameCanvas queue, String name, long delayMillis)
    {    	
    	this.queue = queue;
    	this.name = name;
    	armed = true;
    	this.delayMillis = delayMillis;
    }

    // always arms the task, whatever the argument
    public final void arm(boolean enabled)
    {        
        armed = true;
    }

    public final String getName()
    {
        return name;
    }

    public final void setDelay(long delay)
    {
        delayMillis = delay;
    }

    public final void start()
    {
        // The menu is marked open even when the task is unarmed and no thread starts.
        queue.setMenuOpen(true);
        if(armed)
        {
            SplashTask task = new SplashTask(this);
            Thread thread = new Thread(task);
            thread.setPriority(5);
            thread.start();
        }
    }

    static long getDelay(DelayedTask task)
    {
        return task.delayMillis;
    }

    static TileGameCanvas getQueue(DelayedTask task)
    {
        return task.queue;
    }
}
