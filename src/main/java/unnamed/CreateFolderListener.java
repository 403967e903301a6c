/*
 * Handles the new-folder form. Type 103 only closes the form. Type 104 closes it and tries to
 * create a directory named by the text field under the browser's current path. On success the new
 * connection is added both to the visible file list and to the entries vector, keeping the two
 * aligned by index, and the list is refreshed and laid out again. Any failure shows a localized
 * message instead.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.file.FileConnection;

final class CreateFolderListener implements ItemEventHandler {
    private final FileBrowser2 browser;

    CreateFolderListener(FileBrowser2 browser) {
        this.browser = browser;
    }                                                                       

    public final void handle(CommandEvent ce) {
        if (ce.getLabel().getType() == 103) {
            this.browser.createDirForm.close();
        } else if (ce.getLabel().getType() == 104) {
            this.browser.createDirForm.close();
            FileBrowser2 fileBrowser2 = this.browser;
            String string = this.browser.newNameField.getText();
            // The path is a plain concatenation, so currentPath must already end with a separator;
            // a null result means the connection could not be opened.
            FileConnection fileConnection = FileBrowser.openConnection(
            new StringBuffer().append(fileBrowser2.currentPath).append(string).toString());
            if (fileConnection == null) {
                fileBrowser2.showMessage(fileBrowser2.strings.get("dirNotCreated").toString());
                return;
            }
            if (fileConnection.exists()) {
                // The connection is closed before returning because nothing keeps it for an
                // existing name; errors while closing are ignored.
                try { fileConnection.close(); } catch (IOException closeException) { }
                fileBrowser2.showMessage(fileBrowser2.strings.get("dirExist").toString());
                return;
            }
            try {
                fileConnection.mkdir();
                // The list and entries must get the entry in the same order, since renaming looks
                // the connection up in entries by the list's selected index.
                fileBrowser2.fileList.addEntry(fileConnection);
                fileBrowser2.entries.addElement(fileConnection);
                fileBrowser2.fileList.refresh();
                fileBrowser2.fileList.updateLayout();
            } catch (IOException iOException) {
                try { fileConnection.close(); } catch (IOException closeException) { }
                fileBrowser2.showMessage(fileBrowser2.strings.get("dirNotCreated").toString());
            }
        }
    }
}
