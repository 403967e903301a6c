package unnamed;

import java.util.Vector;

final class UploadRunnable implements Runnable {
    private final Object files;
    private final TweetScreen owner;

    UploadRunnable(TweetScreen owner2, Object files2) {
        this.owner = owner2;
        this.files = files2;
    }

    /**
     * Only a non-empty Vector of failed file names counts as failure. Null, another type or an
     * empty Vector counts as success. Both paths hide the progress and quit.
     */
    public final void run() {
        boolean z = true;
        if (this.files instanceof Vector) {
            Vector vector = (Vector) this.files;
            if (vector.size() > 0) {
                TweetScreen.getProgress(this.owner).hide();
                this.owner.showFailedFiles(vector);
                String message = "Some files can't be uploaded\n";
                for (int i = 0; i < vector.size(); i++) {
                    // Names are appended with no separator between them.
                    message = new StringBuffer().append(message).append((String) vector.elementAt(i)).toString();
                }
                TweetScreen.getMessageLabel(this.owner).setText("Some files can't be uploaded");
                Controller.getInstance().showMessage(message);
                Controller.getInstance().quit();
                z = false;
            }
        }
        if (z) {
            TweetScreen.getProgress(this.owner).hide();
            TweetScreen.getMessageLabel(this.owner).setText("No File selected");
            Controller.getInstance().showMessage("Upload success !!!");
            Controller.getInstance().quit();
        }
    }
}
