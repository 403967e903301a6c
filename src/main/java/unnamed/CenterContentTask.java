package unnamed;

/** Show the player. */
final class CenterContentTask implements Runnable {
    
    /** Screen. */
    private final LiveTvScreen screen;
    
    /**
     * Construct from view.
     * @param s Screen.
     */
    CenterContentTask(final LiveTvScreen s) {
        screen = s;
    }

    /**
     * Implement runnable.
     */
    public void run() {
        // Each run creates a new player from the current videoSource and adds it to the center.
        screen.player = new VideoView(screen.videoSource);
        screen.addComponent("Center", screen.player);
        screen.revalidate();
    }
}
