package unnamed;

/**
 * Result callback that sets a loaded image as the screen's icon.
 */
final class FileCallback implements ResultListener2
{
    private final MenuScreen target;

    FileCallback(MenuScreen target)
    {
        this.target = target;
    }

    /**
     * Each delivered image replaces the target's icon.
     */
    public final void onResult(Image image2)
    {
        target.setIcon(image2);
    }

    /**
     * Messages are ignored, so only a delivered image has any effect.
     */
    public final void onMessage(String msg)
    {
    }
}
