/*
 * Passes a loaded image to the owner through setImage; message callbacks are ignored.
 */
package unnamed;

final class TileCallback implements Callback3 {

    private final ActionHost owner;

    TileCallback(ActionHost owner ) {
        
        this.owner = owner;
    }

    public final void onImage(Image image) {
        owner.setImage(image);
    }

    public final void onMessage(String message) {
    }
}
