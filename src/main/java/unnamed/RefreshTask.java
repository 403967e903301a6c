package unnamed;

/**
 * Made on the fetch thread after a page parsed: adds one placeholder image and one PhotoAlbum per
 * search result there, so both lists grow by the same count before the image thread starts. Then
 * runs on the UI thread: it hides the loading label and focuses centerPanel.
 */
final class RefreshTask implements Runnable {
    private final ImageViewer owner;

    RefreshTask(ImageViewer owner) {
        this.owner = owner;
        for(int check = 0; check < owner.sourceSearch.size(); check++) {
            owner.imageList.add(owner.placeholderImage);
            owner.tweetList.add(
                (PhotoAlbum)owner.sourceSearch.elementAt(check));
        }
    }

    public final void run() {
        owner.hideLoading(owner.loadingLabel);
        owner.centerPanel.requestFocus();
    }
}
