package unnamed;

final class DelayedAction implements Runnable
{
    private final GameCore owner;
    
    DelayedAction(final GameCore ppc) {
        super();
        this.owner = ppc;
    }
    
    public final void run() {
        // Lets GameCore.runDelayed be handed over as a Runnable.
        GameCore.runDelayed(this.owner);
    }
}
