package unnamed;

final class DelayedAction implements Runnable
{
    private final NewsDetailScreen owner;
    
    DelayedAction(final NewsDetailScreen ppc) {
        super();
        this.owner = ppc;
    }
    
    public final void run() {
        // Lets NewsDetailScreen.runDelayed be handed over as a Runnable.
        NewsDetailScreen.runDelayed(this.owner);
    }
}
