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
        // Each run creates a new video view on the current player and adds it to the center.
        screen.videoView = new VideoView(screen.player);
        screen.addComponent("Center", screen.videoView);
        screen.revalidate();
    }
}
