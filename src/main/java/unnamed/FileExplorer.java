/*
 * Browses the device file system through the optional file-connection API, listing root volumes,
 * subdirectories and image files as buttons in a scrollable list. currentPath holds the location
 * shown, with "/" meaning the list of roots and a trailing slash meaning a directory. onShow
 * resets the path and starts a RootsLoader thread, and navigate updates the path for a chosen
 * entry and rebuilds the list when it is a directory. Each button created is registered with the
 * NavigationHandler held in listener, and that handler is cleared whenever the list is rebuilt.
 * Static accessors expose the callback and current path to other classes in the package.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

public final class FileExplorer extends Screen implements ItemEventHandler {

    private Label pathLabel;
    private Container fileList;
    private String currentPath = "/";
    // commands
    private MenuItem okCommand;
    private MenuItem openCommand;
    private MenuItem cancelCommand;
    // callback
    private Callback2 callback;
    private Image folderIcon;
    private Image imageIcon;
    /**
     * Observer set for the entry buttons; it is cleared together with fileList so it only holds
     * the buttons currently shown.
     */
    private Dispatcher listener;

    public FileExplorer() {
        this("File Explorer");
    }

    private FileExplorer(String title) {
        super(title);

        okCommand = new MenuItem("Ok");
        openCommand = new MenuItem("Open");
        cancelCommand = new MenuItem("Cancel");

        setLayout(new BoxLayout(2));

        pathLabel = new Label("");
        addComponent(pathLabel);

        fileList = new Container(new BoxLayout(2));
        fileList.setScrollable(true);
        addComponent(fileList);

        // Icons come from the TwitterNavigator singleton's account, so that instance must be set
        // up before an explorer is built.
        folderIcon = TwitterNavigator.getInstance().getTwitterAccount().getImage("folder");
        imageIcon = TwitterNavigator.getInstance().getTwitterAccount().getImage("image");

        listener = new NavigationHandler(this);

        addCommand(cancelCommand);
        setCommandListener((ItemEventHandler) this);
    }

    public final void loadRoots() {
        fileList.removeAll();
        listener.clear();
        // Names ending in '/' become folder buttons. Names with a dot after the first character
        // become image buttons only for the extensions jpg, png, jpeg, bmp and gif, matched
        // case-sensitively. Everything else is left out. The extension is everything after the
        // first dot, so "a.b.png" gives "b.png" and is skipped.
        Enumeration e = FileSystemRegistry.listRoots();
        while (e.hasMoreElements()) {
            String root = (String) e.nextElement();
            String extension;
            int loc = 0;
            if (root.charAt(root.length() - 1) == '/') {
                TweetDetailScreen2 button = new TweetDetailScreen2(folderIcon, root);
                listener.addObserver(button);
                fileList.addComponent(button);
            } else if ((loc = root.indexOf(".")) > 0) {
                extension = root.substring(loc + 1);
                if (extension.equals("jpg") || extension.equals("png") || extension.equals("jpeg") || extension.equals("bmp") || extension.equals("gif")) {
                    TweetDetailScreen2 button = new TweetDetailScreen2(imageIcon, root);
                    listener.addObserver(button);
                    fileList.addComponent(button);
                }
            }
        }
        fileList.revalidate();
    }

    public final void navigate(String name) {
        FileConnection fc = null;
        Enumeration entries;
        String previousPath = currentPath;
        try {
            if (name.equals("..")) {
                // Searching from length-2 skips the trailing slash: "/a/b/" finds the '/' at index
                // 2 and becomes "/a/". At "/" the search starts at -1, returns -1 and the path is
                // kept.
                int location = currentPath.lastIndexOf('/', currentPath.length() - 2);
                if (location >= 0) {
                    currentPath = currentPath.substring(0, location + 1);
                }
            } else {
                // The name replaces whatever follows the last slash. From "/a/", choosing "b/"
                // gives "/a/b/". From "/a/x.png", choosing "y.png" gives "/a/y.png" rather than
                // nesting under the file.
                currentPath = currentPath.substring(0, currentPath.lastIndexOf('/') + 1) + name;
            }
            if (currentPath.equals("/")) {
                loadRoots();
                return;
            }
            // The path is updated before the connection opens; if opening or listing throws, the
            // catch restores previousPath so a failed step leaves the location unchanged.
            fc = (FileConnection) Connector.open("file://localhost" + currentPath);
            String extension;
            // Only directory paths rebuild the list; for a file path the list stays as it was, but
            // currentPath now points at the file, which getCurrentPath then reports.
            if (currentPath.charAt(currentPath.length() - 1) == '/') {
                entries = fc.list();
                fileList.removeAll();
                listener.clear();
                int loc = 0;
                // A ".." button heads every directory listing; choosing it goes through the ".."
                // branch above to move up one level.
                TweetDetailScreen2 parentButton = new TweetDetailScreen2(folderIcon, "..");
                listener.addObserver(parentButton);
                fileList.addComponent(parentButton);
                while (entries.hasMoreElements()) {
                    String fileEntry = (String) entries.nextElement();
                    if (fileEntry.charAt(fileEntry.length() - 1) == '/') {
                        // directory
                        TweetDetailScreen2 button = new TweetDetailScreen2(folderIcon, fileEntry);
                        listener.addObserver(button);
                        fileList.addComponent(button);
                    } else if ((loc = fileEntry.indexOf(".")) > 0) {
                        extension = fileEntry.substring(loc + 1);
                        if (extension.equals("jpg") || extension.equals("png") || extension.equals("jpeg") || extension.equals("bmp") || extension.equals("gif")) {
                            TweetDetailScreen2 button = new TweetDetailScreen2(imageIcon, fileEntry);
                            listener.addObserver(button);
                            fileList.addComponent(button);
                        }
                    }
                }
                fileList.revalidate();
            }
        } catch (IOException e) {
            // The message joins the already updated currentPath with name and is shown before
            // currentPath is restored.
            TwitterNavigator.showMessage(e.toString() + " : " + e.getMessage() + " " + currentPath + name);
            currentPath = previousPath;
        } finally {
            // Closing in finally releases the connection on both the success and the failure path;
            // a failure while closing is only printed.
            if (fc != null) {
                try {
                    fc.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void onShow() {
        super.onShow();
        TwitterNavigator.getInstance().setCurrentScreen(this, true);
        currentPath = "/";
        // currentPath is reset to "/" before the RootsLoader thread is started, so every showing
        // begins at the top.
        new Thread(new RootsLoader(this)).start();
    }

    public final void handle(CommandEvent event) {
        MenuItem command = event.getLabel();
        if (command.equals(cancelCommand)) {
            TwitterNavigator.getInstance().goBack();
        } else if (command.equals(okCommand)) {
        } else if (command.equals(openCommand)) {
        }
    }

    public final void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    /**
     * Package-level accessors let other classes read the private callback and path of a given
     * explorer.
     */
    static Callback2 getCallback(FileExplorer explorer) {
        return explorer.callback;
    }

    static String getCurrentPath(FileExplorer explorer) {
        return explorer.currentPath;
    }
}
