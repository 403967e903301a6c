/*
 * Loads the folder, file and drive images from the resource file into the browser's leftBar,
 * rightBar and commandBar fields, then revalidates the browser and lays out and refreshes its file
 * list.
 */
package unnamed;

final class FileBrowserLoader implements Runnable {

    private final ResourceFile icons;
    private final FileBrowser2 browser;

    FileBrowserLoader(FileBrowser2 browser, ResourceFile icons) {
        this.browser = browser;
        this.icons = icons;
    }

    public final void run() {
        this.browser.leftBar = this.icons.getImage("folder");
        this.browser.rightBar = this.icons.getImage("file");
        this.browser.commandBar = this.icons.getImage("drive");
        this.browser.revalidate();
        this.browser.fileList.updateLayout();
        this.browser.fileList.refresh();
    }
}
