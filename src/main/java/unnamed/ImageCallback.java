package unnamed;

/**
 * Passes each loaded image on to the target it was built with; error messages are dropped.
 */
final class ImageCallback implements Callback3 {
    private final ImageTarget target;

    ImageCallback(ImageTarget target) {
        this.target = target;
    }

    public final void onImage(Image image) {
        target.setImage(image);
    }

    public final void onError(String err) {
    }
}
