/*
 * A screen that browses the device file system, lists directories and image files in a scrollable
 * container, and collects chosen file paths. currentPath "/" stands for the file system roots,
 * which loadRoots lists; loadDirectory moves currentPath and lists the directory it names.
 * openEntry runs directory and file opens on new threads, through OpenDirectoryTask and
 * OpenFileTask. Each listed entry is added to both fileList and entryModel, and the two are
 * cleared together. Selections store currentPath plus the name, so they depend on the directory
 * shown at the time of the call.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

public final class FileExplorer2 extends Screen implements ItemEventHandler {
    private Label pathField;
    private Container fileList;
    /**
     * "/" is handled by loadRoots instead of through a file connection.
     */
    private String currentPath = "/";
    /**
     * Holds full path strings, and removeSelection matches them by equals.
     */
    private Vector selectedPaths = new Vector(); // running list of selections
    private MenuItem okCommand = new MenuItem("Ok");
    private MenuItem openCommand = new MenuItem("Open");
    private MenuItem cancelCommand = new MenuItem("Cancel");
    private MessageSink browseListener;
    private ListModel entryModel;   // observes the file entries shown in the list

    public FileExplorer2() {
        this("File Explorer");
    }

    private FileExplorer2(String title) {
        super(title);
        this.setLayout(new BoxLayout(2));

        this.pathField = new Label("");
        this.add(this.pathField);
        this.fileList = new Container(new BoxLayout(2));
        // scrollable panel holding the directory entries
        this.fileList.setScrollable(true);
        this.add(this.fileList);
        this.entryModel = new FileListModel(this);

        this.addCommand(this.cancelCommand);
        this.addCommand(this.openCommand);
        this.addCommand(this.okCommand);
        this.setCommandListener((ItemEventHandler) this);
    }

   public final void addSelection(String name)  {
      this.selectedPaths.addElement(this.currentPath + name);
   }

   public final void removeSelection(String name)  {
      this.selectedPaths.removeElement(this.currentPath + name);
   }

   public final void openEntry(String name)  {
      // 47 is '/'. ".." and names that end in a slash are treated as directories. An empty name
      // throws StringIndexOutOfBoundsException.
      if(name.equals("..") || name.charAt(name.length() - 1) == 47) {   // parent or sub directory
         new Thread(
            new OpenDirectoryTask(this, name)
         ).start();
      } else {
         new Thread(
    		  new OpenFileTask(this, name)
         ).start();
      }
   }

   /**
    * This method is synchronized on the same monitor as loadDirectory, so list rebuilds from
    * background threads do not interleave.
    */
   public final synchronized void loadRoots()  {
      this.fileList.clear();
      this.entryModel.clearObservers();
      Enumeration roots = FileSystemRegistry.listRoots();

      while(roots.hasMoreElements()) {
         String rootName;
         if((rootName = (String)roots.nextElement()).charAt(rootName.length() - 1) == 47) {  // ends with '/'
            FileEntry dirEntry = new FileEntry(rootName);
            this.fileList.add(dirEntry);
            this.entryModel.addObserver(dirEntry);
         } else {                // only image files are listed
            int dotIndex;
            // The extension is everything after the first dot and is matched case-sensitively. So
            // "a.jpg" is listed, while "a.b.jpg" (extension "b.jpg"), "A.JPG" and names that start
            // with a dot are not.
            if((dotIndex = rootName.indexOf(".")) > 0 && (rootName.substring(dotIndex + 1).equals("jpg")
               || rootName.substring(dotIndex + 1).equals("png") || rootName.substring(dotIndex + 1).equals("jpeg")
               || rootName.substring(dotIndex + 1).equals("bmp") || rootName.substring(dotIndex + 1).equals("gif"))) {

               // Kind 1 marks a file; handle opens kind 0 entries as directories.
               FileEntry imageEntry = new FileEntry(rootName, 1);
               this.fileList.add(imageEntry);
               this.entryModel.addObserver(imageEntry);
            }
         }
      }

      this.fileList.relayout();
   }

   public final synchronized void loadDirectory(String path)  {
      FileConnection connection = null;
      // Saved so the IOException path can restore it.
      String previousPath = this.currentPath;

      try {
         if(path.equals("..")) {
            int slashIndex;
            // The search starts before the trailing slash. "/a/b/" finds index 2 and becomes
            // "/a/", and "/a/" finds 0 and becomes "/". At "/" nothing is found, and the path
            // stays as it is.
            if((slashIndex = this.currentPath.lastIndexOf(47, this.currentPath.length() - 2)) >= 0) {
               this.currentPath = this.currentPath.substring(0, slashIndex + 1);   // go up to the parent directory
            }
         } else {
            // An empty path leaves currentPath unchanged, so the current directory is listed
            // again.
            this.currentPath = this.currentPath + path;
         }


         if(this.currentPath.equals("/")) {
            this.loadRoots();
         } else {
            connection = (FileConnection)Connector.open("file://localhost" + this.currentPath);
            // A path without a trailing slash is opened but not listed.
            if(this.currentPath.charAt(this.currentPath.length() - 1) == 47) {
               // Listed before the list is cleared, so a failing directory leaves the shown one.
               Enumeration children = connection.list();
               this.fileList.clear();
               this.entryModel.clearObservers();
               // ".." is always the first entry, so the user can move up a level.
               FileEntry parentEntry = new FileEntry("..");
               this.entryModel.addObserver(parentEntry);
               this.fileList.add(parentEntry);

               while(children.hasMoreElements()) {
                  String childName;
                  if((childName = (String)children.nextElement()).charAt(childName.length() - 1) == 47) {
                     FileEntry dirEntry = new FileEntry(childName);
                     this.entryModel.addObserver(dirEntry);
                     this.fileList.add(dirEntry);
                  } else {
                     int dotIndex;
                     if((dotIndex = childName.indexOf(".")) > 0 && (childName.substring(dotIndex + 1).equals("jpg")
                        || childName.substring(dotIndex + 1).equals("png") || childName.substring(dotIndex + 1).equals("jpeg")
                        || childName.substring(dotIndex + 1).equals("bmp") || childName.substring(dotIndex + 1).equals("gif"))) {

                        FileEntry imageEntry = new FileEntry(childName, 1);
                        this.entryModel.addObserver(imageEntry);
                        this.fileList.add(imageEntry);
                     }
                  }
               }

               this.fileList.relayout();
            }
         }
      } catch (IOException e) {
         FlickrNavigator.getInstance();
         // currentPath was already changed before the open, so a failure restores the previous one.
         FlickrNavigator.showError(e.toString() + " : " + e.getMessage() + " " + this.currentPath + path);
         this.currentPath = previousPath;
      } finally {
         if(connection != null) {
            try {
               connection.close();
            } catch (IOException closeError) {
               IOException ignored = closeError;
               // A failure to close is only printed and does not change currentPath.
               closeError.printStackTrace();
            }
         }

      }

   }

   /**
    * Cancel closes through FlickrNavigator, and Ok submits on a background thread. Open navigates into
    * kind 0 entries and passes the full path of any other kind to selectFile.
    */
   public final void handle(CommandEvent event)  {
      MenuItem command;
      if((command = event.getLabel()).equals(this.cancelCommand)) {
         FlickrNavigator.getInstance().close();
      } else if(command.equals(this.okCommand)) {
         new Thread(new SubmitTask(this)).start();
      } else if(command.equals(this.openCommand)) {
         Component selected;
         if((selected = this.getSelectedItem()) instanceof FileEntry) {
            FileEntry entry;
            if((entry = (FileEntry)selected).kind == 0) {
               this.openEntry(entry.label);
            } else {
               FlickrNavigator.getInstance().selectFile(this.currentPath + entry.label);
            }
         }

      }
   }

   public final void setBrowseListener(MessageSink listener)  {
      this.browseListener = listener;
   }

   public final void onVisibilityChanged(boolean visible)  {
      super.onVisibilityChanged(visible);
      this.repaint();
      // Runs on every visibility change, whether the screen is shown or hidden, and reloads the
      // list on a new thread.
      new Thread(new OpenDirectoryTask(this, "")).start();
   }

   static MessageSink getBrowseListener(FileExplorer2 explorer) {
      return explorer.browseListener;
   }

   static String getCurrentPath(FileExplorer2 explorer) {
      return explorer.currentPath;
   }

   /**
    * Returns the live Vector, not a copy.
    */
   static Vector getSelectedPaths(FileExplorer2 explorer) {
      return explorer.selectedPaths;
   }
}
