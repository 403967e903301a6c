package unnamed;

/**
 * Adds one placeholder image and one PhotoAlbum per search result, so both lists grow by the same
 * count. Then it hides the loading label and focuses centerPanel.
 */
final class RefreshTask implements Runnable {
    private final ImageViewer owner;

    RefreshTask(ImageViewer owner) {
        this.owner = owner;
    }

    public final void run() {
        for(int check = 0; check < owner.sourceSearch.size(); check++) {
            owner.imageList.add(owner.placeholderImage);
            owner.tweetList.add(
                (PhotoAlbum)owner.sourceSearch.elementAt(check));
        }

        owner.hideLoading(owner.loadingLabel);
        owner.centerPanel.requestFocus();
    }
}
