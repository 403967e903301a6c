/*
 * Handles the rename form. Type 101 only closes it. Type 102 closes it and renames the selected
 * entry to the text field's value. The connection is taken from the entries vector at the list's
 * selected index, so that vector must stay in the same order as the list.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.io.file.FileConnection;

final class RenameFileListener implements ItemEventHandler {
    private final FileBrowser2 browser;

    RenameFileListener(FileBrowser2 browser) {
        this.browser = browser;
    }                                                                       

    public final void handle(CommandEvent ce) {
        if (ce.getLabel().getType() == 101) {
            this.browser.renameForm.close();
        } else if (ce.getLabel().getType() == 102) {
            this.browser.renameForm.close();
            FileBrowser2 fileBrowser2 = this.browser;
            String string = this.browser.nameField.getText();
            // An empty name does nothing more, and the form is already closed.
            if (string.length() > 0) {
                try {
                    FileConnection fileConnection = (FileConnection) fileBrowser2.entries.elementAt(fileBrowser2.fileList.getSelectedIndex());
                    fileConnection.rename(string);
                    fileBrowser2.fileList.refresh();
                    fileBrowser2.fileList.updateLayout();
                } catch (IOException ioException) {
                    ioException.printStackTrace();
                    // A failed rename shows the localized notChanged message.
                    fileBrowser2.showMessage(fileBrowser2.strings.get("notChanged").toString());
                } catch (ClassCastException classCastException) {
                }
            }
        }
    }
}
