/*
 * Lists and creates files through FileConnection, prefixing every path with rootPrefix, and shows
 * failures in timed modal dialogs styled from the controller's bundle. Texts come from the
 * fileBrowserScreen table, loaded once for the controller's language. Before replacing an existing
 * file, createFile shows a yes/no dialog whose listener is a ModeSwitchListener, then reads
 * overwriteAllowed, which only setOverwriteAllowed writes. listFiles and openOrCreateFile delegate
 * to listDirectory and createFile.
 */
package unnamed;

import com.zenrivo.controller.BrowserController;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

public final class FileBrowser {
	
	  private BrowserController controller;
	  private Hashtable labels;
	  private boolean overwriteAllowed;
	  private DialogBox errorDialog;
	  DialogBox confirmDialog;
	  
	  /**
	   * Paths are joined by plain concatenation, so a directory path must end in its separator, as
	   * in "E:/pics/" followed by "a.jpg".
	   */
	  private static String rootPrefix = "file://";
	  
	  public FileBrowser(BrowserController controller) {
		  this.controller = controller;
		  this.labels = controller.bundle.loadTable("fileBrowserScreen", controller.getLanguage());
	  }
	  
	  /**
	   * For "/" it returns the root names as Strings. For any other path it returns an open
	   * FileConnection for each entry, which the caller then owns, and the directory connection
	   * itself is closed before returning.
	   */
	  public final Vector listDirectory(String path) {
		  
		  Vector files = new Vector();
		  FileConnection directory = null;
		  if (path.equals("/")) {
		        return listRoots();
		  }
		  try {
			directory = (FileConnection) Connector.open(rootPrefix + path, Connector.READ_WRITE);
			Enumeration enum0 = directory.list();
			while (enum0.hasMoreElements()) {
				String filename = enum0.nextElement().toString();
				FileConnection child = 
					(FileConnection)Connector.open(rootPrefix + path + filename, 
						Connector.READ_WRITE);
				files.addElement(child);
			}
		  } 
		  catch (IOException e) {
			  // On an I/O or security failure, the entries opened so far are still returned once
			  // the error dialog has been shown.
			  showError(labels.get("error").toString());;
		  } 
		  catch (SecurityException e) {
			  showError(labels.get("securityConstraint").toString());

		  }	  
		  close(directory);
		  return files;
	  }
	  
	  /**
	   * Collects root names from FileSystemRegistry without opening any connection.
	   */
	  private static Vector listRoots() {
		  Vector files = new Vector();
		  Enumeration enum0 = FileSystemRegistry.listRoots();
		  while (enum0.hasMoreElements()) {
			String filename = enum0.nextElement().toString();
			files.addElement(filename);
		  }
		return files;
	  }
	  
	  private static void close(FileConnection c) {
		  if (c != null) {
			  try {
				  c.close();
			  }
			  catch (IOException e) {}
		  }
	  }
	  
	  /**
	   * A new modal dialog is built for each error, and its one-second timeout dismisses it
	   * without any user input.
	   */
	  private void showError(String text) {
		    errorDialog = new DialogBox();
		    errorDialog.setModal(true);
		    errorDialog.setTimeout(1000L);
		    errorDialog.setLayout(new BorderLayoutManager());
		    errorDialog.getDialogStyle().setBorder(ColorUtil.createRoundBorder(15, 15, 0));
		    errorDialog.getDialogStyle().setBgColor(0x383434);

		    Label message = new Label(text);
		    message.setAlignment(4);
		    message.getStyle().setTransparency(0);
		    message.getStyle().setFgColor(AppConfig.SECONDARY_COLOR);
		    message.getStyle().setBorder(ColorUtil.createEmptyBorder());
		    message.getStyle().setFont(controller.bundle.getFont(AppConfig.HIVEA_MESSAGE_FONT_KEY));
		    
		    errorDialog.addComponent("Center", message);
		    // Passes a third of the display width twice and a sixth of its height twice, so a 240
		    // by 320 display gives 80, 80, 53 and 53.
		    errorDialog.show(Display.getInstance().getWidth() / 3, Display.getInstance().getWidth() / 3, 
		            Display.getInstance().getHeight() / 6, Display.getInstance().getHeight() / 6, false, true);
		  }
	  
	  /**
	   * Returns null when the open fails with an I/O or argument error. A SecurityException is not
	   * caught and reaches the caller.
	   */
	  public static FileConnection openConnection(String fileName) {
			  FileConnection c = null;
			  try {
				 c = (FileConnection) Connector.open(rootPrefix + fileName, Connector.READ_WRITE);
			  } 
			  catch (IOException e) {
					e.printStackTrace();
				}
			  catch (IllegalArgumentException e) {}
			  
			  return c;
	  }
	  
	  /**
	   * Returns an open connection to a newly created file. It returns null when the file exists
	   * and overwriting is off, or when opening or creating fails.
	   */
	  public final FileConnection createFile(String path, String filename) {
		  FileConnection file = null;
		  try {
			file = (FileConnection) Connector.open(rootPrefix + path + filename, Connector.READ_WRITE);
		    if (file.exists() == true) {
				
		    	String label = labels.get("fileExist").toString();
				
				confirmDialog = new DialogBox();
				confirmDialog.setLayout(new BorderLayoutManager());
				confirmDialog.getDialogStyle().setBorder(ColorUtil.createRoundBorder(15, 15, 0));
				confirmDialog.getDialogStyle().setBgColor(0x383434);
				
				Label message = new Label(label);
				message.setAlignment(4);
				message.getStyle().setTransparency(0);
				message.getStyle().setFgColor(AppConfig.SECONDARY_COLOR);
				message.getStyle().setBorder(ColorUtil.createEmptyBorder());
				message.getStyle().setFont(controller.bundle.getFont(AppConfig.HIVEA_MESSAGE_FONT_KEY));
				
				confirmDialog.addComponent("Center", message);

				confirmDialog.addCommand(new MenuItem(labels.get("no").toString(), 11));   
			    confirmDialog.addCommand(new MenuItem(labels.get("yes").toString(), 12));
			    
				confirmDialog.setCommandListener(new ModeSwitchListener(this));
				confirmDialog.show(Display.getInstance().getWidth() / 3, Display.getInstance().getWidth() / 3, 
			            Display.getInstance().getHeight() / 6, Display.getInstance().getHeight() / 6, false, true);
				
				// The flag is read once show has returned. It starts false, so unless
				// setOverwriteAllowed has set it true, the existing file is kept and its
				// connection is closed.
				if (!overwriteAllowed) {
					close(file);
					return null;
				} 
				else {
					// The existing file is replaced by deleting it and then creating an empty one
					// under the same name.
					file.delete();
					file.create();
				}
		    }
		    else {
		    	file.create();
		    }
		  }
		  catch (IOException e) {
			  e.printStackTrace();
			  close(file);
			  return null;
		  }
		  catch (IllegalArgumentException e) {
			  return null;
		  }
		return file;
	  }

	  /**
	   * Static accessor that sets the private flag from outside the class and returns the value it
	   * was given.
	   */
	  static boolean setOverwriteAllowed(FileBrowser browser, boolean allowed) {
		  browser.overwriteAllowed = allowed;
		  return allowed;
	  }

	  public final Vector listFiles(String path) { return listDirectory(path); }

	  public final FileConnection openOrCreateFile(String path, String filename) { return createFile(path, filename); }
}
