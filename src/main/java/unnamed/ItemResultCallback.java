/*
 * Shows a received image as the icon of the tweet screen's status label and clears the label's
 * text; a null image leaves the label unchanged.
 */
package unnamed;

final class ItemResultCallback implements ContentListener {

    private final TweetScreen owner;

    ItemResultCallback(TweetScreen owner) {
        this.owner = owner;
    }

    public final void onImage(Image obj) {
        if (obj != null) {
            TweetScreen.getStatusText(this.owner).setText("");
            TweetScreen.getStatusText(this.owner).setIcon(obj);
        }
    }
}
