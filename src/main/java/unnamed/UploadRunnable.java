/*
 * Reports an upload outcome for ImageUploadScreen. A non-empty Vector of file names is treated as
 * failures and anything else as success. Both paths hide the loading indicator, set the status
 * label, show a message and quit the navigator.
 */
package unnamed;

import java.util.Vector;

final class UploadRunnable implements Runnable {
    private final Object files;
    private final ImageUploadScreen owner;

    UploadRunnable(ImageUploadScreen owner2, Object files2) {
        this.owner = owner2;
        this.files = files2;
    }

    public final void run() {
        // z stays true unless the failure branch runs, so a non-Vector or an empty Vector counts
        // as success.
        boolean z = true;
        if (this.files instanceof Vector) {
            Vector vector = (Vector) this.files;
            if (vector.size() > 0) {
                FlickrNavigator.getInstance().hideLoading();
                this.owner.showFailedFiles(vector);
                String message = "Some files can't be uploaded\n";
                // Entries must be Strings and are appended with no separator: ["a.jpg", "b.jpg"]
                // gives "Some files can't be uploaded\na.jpgb.jpg".
                for (int i = 0; i < vector.size(); i++) {
                    message = new StringBuffer().append(message).append((String) vector.elementAt(i)).toString();
                }
                ImageUploadScreen.getStatusLabel(this.owner).setText("Some files can't be uploaded");
                FlickrNavigator.getInstance().showMessage(message);
                FlickrNavigator.getInstance().quit();
                z = false;
            }
        }
        if (z) {
            FlickrNavigator.getInstance().hideLoading();
            ImageUploadScreen.getStatusLabel(this.owner).setText("No File selected");
            FlickrNavigator.getInstance().showMessage("Upload success !!!");
            FlickrNavigator.getInstance().quit();
        }
    }
}
