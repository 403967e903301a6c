/*
 * Lets the user walk a file tree from a root listing and delete, rename, create folders, open png
 * or txt files, or start a download (only with the six-item menu). FileBrowser fills
 * currentEntries for currentPath, and refreshListing mirrors it into fileList so both stay
 * index-aligned. onEvent dispatches on menu command ids and list selections, moving currentPath
 * and refreshing. Rename and create-folder show dialogs whose commands go to separate listener
 * objects given this screen, and opening reads the whole file into a FileViewer.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.file.FileConnection;

import com.zenrivo.controller.AppController;

public final class FileBrowserScreen extends Screen implements ItemEventHandler {
	
	AppController controller;
	private FileBrowser browserModel;
	private MenuItem[] menuItems;
	String subtitle;
	String title;
	ListBox fileList;
	/**
	 * Entries of the directory at currentPath, index-aligned with fileList's items; at the root
	 * the list shows their toString text, deeper it holds the FileConnection objects themselves.
	 */
	Vector currentEntries;
	Image folderIcon, fileIcon, driveIcon;
	/**
	 * Path passed to FileBrowser.listFiles; starts at the root "/", grows by each entered entry's
	 * name and loses one segment on back.
	 */
	String currentPath = "/";
	private Screen parentScreen;
	Hashtable strings;
	/**
	 * Selects the six-item menu with download (true) or the five-item one (false), so it must be
	 * set before buildMenu runs.
	 */
	private boolean writable;
	DownloadScreen downloader;
	
	/** DialogBox which shows various informations */
	private DialogBox infoDialog;
	DialogBox renameDialog;
	DialogBox createDirDialog;
	TextField createDirField;
	TextField renameField;
	
	/**
	 * Creates a new Instance of FileBrowserScreen that also offers the download command
	 * @param controller.
	 */
	public FileBrowserScreen(AppController controller, Screen parent, String title, String subtitle) {
		this.controller = controller;
		this.parentScreen = parent;
		this.title = title;
		this.subtitle = subtitle;
		writable = true;
		strings = controller.resources.loadTable("fileBrowserScreen", controller.getLanguage());
		browserModel = new FileBrowser(controller);
		loadIcons();
		buildMenu();
		buildList();		
		setActionHandler(this);
	}
	
	/**
	 * Creates a new Instance of FileBrowserScreen without the download command
	 * @param controller
	 */
	public FileBrowserScreen(AppController controller, Screen parent) {
		this.controller = controller;
		this.parentScreen = parent;
		writable = false;
		strings = controller.resources.loadTable("fileBrowserScreen", controller.getLanguage());
		browserModel = new FileBrowser(controller);
		loadIcons();
		buildMenu();
		buildList();
		setActionHandler(this);
	}
	
	/**
	 * An IOException from any load skips the later loads, leaving those icons null; the exception
	 * is only printed.
	 */
	private void loadIcons() {
		try {
			folderIcon = Image.load("/resources/file/folder.png");
			fileIcon = Image.load("/resources/file/file.png");
			driveIcon = Image.load("/resources/file/drive.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Items from the root listing are added as text, so at the root the list model holds Strings
	 * rather than FileConnections.
	 */
	private void buildList() {
		setLayout(new BorderLayoutManager());
		fileList = new ListBox();
		HistoryItemView pageSource = new HistoryItemView(this);
		fileList.setPageSource(pageSource);
		fileList.setActionHandler(this);
		fileList.setWrapAround(true);
		currentEntries = browserModel.listFiles("/");
		if(currentEntries!=null){
			for(int i = 0; i<currentEntries.size();i++)
			{
				Object obj = currentEntries.elementAt(i);
				String obj2;
				
				obj2 = obj.toString();
				
				
				fileList.addItem((Object)obj2.toString());
			}
		}
		add("Center", fileList);
	}
	
	
	
	/**
	 * These ids are what onEvent dispatches on: 1 back, 2 delete, 3 rename, 4 download, 5 open, 6
	 * create folder; the array order only sets menu order.
	 */
	private void buildMenu() {
		
		if (writable) {
			menuItems = new MenuItem[6];
			menuItems[0] = new MenuItem(
					strings.get("back").toString(), 1);
			menuItems[1] = new MenuItem(
					strings.get("delete").toString(), 2);
			menuItems[2] = new MenuItem(
					strings.get("rename").toString(), 3);
			menuItems[3] = new MenuItem(
					strings.get("createDir").toString(), 6);
			menuItems[4] = new MenuItem(
			strings.get("openFile").toString(), 5);
			menuItems[5] = new MenuItem(
					strings.get("download").toString(), 4);
			
		} else {
			menuItems = new MenuItem[5];
			menuItems[0] = new MenuItem(
					strings.get("back").toString(), 1);
			menuItems[1] = new MenuItem(
					strings.get("delete").toString(), 2);
			menuItems[2] = new MenuItem(
					strings.get("rename").toString(), 3);
			menuItems[3] = new MenuItem(
					strings.get("createDir").toString(), 6);
			menuItems[4] = new MenuItem(
			strings.get("openFile").toString(), 5);
		}

		for (int i = 0; i < menuItems.length; i++) {
			addCommand(menuItems[i]);
		}
	}
	
	/**
	 * Displays a short message in the middle of the screen.
	 * 
	 * @param msg
	 *            The message String to display
	 */
	public final void showMessage(String msg) {

			// A fresh dialog is built on each call and replaces infoDialog; its position arguments
			// scale with the screen, e.g. 240×320 gives 80, 80, 53, 53.
			infoDialog = new DialogBox();
			infoDialog.setReplaceOnShow(true);
			infoDialog.setTimeout(1000);
			infoDialog.setLayout(new BorderLayoutManager());
			infoDialog.getContent().setBorder(ColorUtil.border(15, 15, 0));
			infoDialog.getContent().setBackground(3683380);
			Label bcenter = new Label(msg);
			bcenter.setAlignment(4);
			bcenter.getStyle().setPadding(0);
			bcenter.getStyle().setBackground(AppConfig.menuColor);
			bcenter.getStyle().setBorder(ColorUtil.labelBorder());
			bcenter.getStyle().setFont(
					controller.resources.getFont(AppConfig.hiveaMessageStyle));
			infoDialog.add("Center", bcenter);
			infoDialog.showAt((getWidth() / 3), (getWidth() / 3),
					(getHeight() / 6), (getHeight() / 6), false, true);
	}
	
	/**
	 * Opens only readable non-directory FileConnections with a png or txt extension; at the root
	 * the selected model item is a String, and the ClassCastException is silently ignored.
	 */
	private void openSelected(){
		if(fileList.getItemCount()>0){
			try{
				FileConnection f = (FileConnection)fileList.getModel().get(fileList.getSelectedIndex());
				if(f.canRead()&&!f.isDirectory()){
					DataInputStream dis = null;
					String name = f.getName();
					int index = name.lastIndexOf('.');
					// index > 0 skips names with no dot and names like ".png" whose only dot comes
					// first; with several dots the last one starts the extension.
					if(index > 0){
						// A case-sensitive substring test on the extension, so "png" matches but
						// "PNG" does not; viewer mode 2 gets the bytes as image data.
						if(name.substring(index+1).indexOf("png")>=0)
						{
							FileViewer loader = new FileViewer(2,this);
							
							try
									{
										dis = f.openDataInputStream();
										// The buffer is sized from fileSize, so the whole file is
										// held in memory at once.
										byte[] input = new byte[(int)f.fileSize()];
										// the end of the stream marks the end of the file
										try
										{
											// The loop has no bound of its own; only EOFException
											// ends it normally, and that handler is the sole place
											// the viewer is filled and shown, so an IOException
											// leaves nothing displayed.
											for(int i = 0;;i++)
											{
												input[i]= dis.readByte();
											}
										}
										catch (EOFException eof)
										{
											loader.setImageData(input);
											loader.show();
										}
									}
									catch (IOException err)
									{
										err.printStackTrace();
									}
									finally
									{
										if (dis != null)
											try
											{
												dis.close();
											}
											catch (IOException err)
											{
												err.printStackTrace();
											}
									}
							
								}
						
						else if(name.substring(index+1).indexOf("txt")>=0)
						{
							// Same read loop as the png branch, with viewer mode 3 and the bytes
							// passed as text data.
							FileViewer loader = new FileViewer(3,this);
						
							
							try
									{
										dis = f.openDataInputStream();
										byte[] input = new byte[(int)f.fileSize()];
										try
										{
											for(int i = 0;;i++)
											{
												input[i]= dis.readByte();
											}
										}
										catch (EOFException eof)
										{
											loader.setTextData(input);
											loader.show();
										}
									}
									catch (IOException err)
									{
										err.printStackTrace();
									}
									finally
									{
										if (dis != null)
											try
											{
												dis.close();
											}
											catch (IOException err)
											{
												err.printStackTrace();
											}
									}
						}
					
					}
					
				}
			
		}
		catch (ClassCastException e){
			
		}
		}
	}
	
	public void onEvent(CommandEvent evt) {
		if (evt.getPayload() instanceof MenuItem) {
			if (evt.getCommand().getId() == 1) {
				if (!currentPath.equals("/")) {
					// The list handler is detached while the listing is rebuilt; refreshListing
					// reattaches it at its end.
					fileList.removeActionHandler(this);
					// Strips one segment: "/a/b/" first loses its trailing slash to "/a/b", then
					// is cut after its last '/', giving "/a/"; at the root, back shows the parent
					// screen instead.
					currentPath = currentPath.substring(0,
							currentPath.length() - 1);
					currentPath = currentPath.substring(0, currentPath
							.lastIndexOf('/') + 1);
					refreshListing();
				} else {
					AppController.showAnimatedFast(parentScreen, true);
				}
			} else if (evt.getCommand().getId() == 2) {
				try {
					if (fileList.getItemCount() > 0) {
						// At the root the entries are not FileConnections, so the cast throws and
						// the command does nothing.
						FileConnection fileConn = (FileConnection) currentEntries
								.elementAt(fileList.getSelectedIndex());
						try {
							fileConn.delete();
							// Removal from both the list model and currentEntries keeps them
							// index-aligned and happens only after delete succeeds; on failure
							// nothing is removed.
							fileList.getModel().remove(
									fileList.getSelectedIndex());
							currentEntries.removeElementAt(fileList
									.getSelectedIndex());
						} catch (IOException e) {
							e.printStackTrace();
							showMessage(strings.get("notDeleted").toString());
						}
					}
				} catch (ClassCastException e) {
				}
			} else if (evt.getCommand().getId() == 3) {
				try {
					if (fileList.getItemCount() > 0) {
						FileConnection fileConn = (FileConnection) currentEntries
								.elementAt(fileList.getSelectedIndex());
						String fileName = fileConn.getName();

						renameDialog = new DialogBox();
						renameDialog.setLayout(new BoxLayout(2));
						renameDialog.getContent().setBorder(
								ColorUtil.border(15, 15, 0));
						renameDialog.getContent()
								.setBackground(0x383434);
						Label enterName = new Label(strings.get("enterName")
								.toString());
						enterName.setAlignment(4);
						enterName.getStyle().setPadding(0);
						enterName.getStyle().setBackground(
								AppConfig.menuColor);
						enterName.getStyle().setBorder(ColorUtil.labelBorder());
						enterName.getStyle().setFont(
								controller.resources
										.getFont(AppConfig.hiveaMessageStyle));
						renameField = new TextField(fileName);
						renameField.setEditable(true);
						// The caret goes before the extension, e.g. "photo.png" puts it at 5; a
						// name with no usable dot puts it at length - 1.
						int index = fileName.lastIndexOf('.');
						if(index > 0)
						{
							renameField.setCaretPosition(index);
						}
						else
						{
						renameField.setCaretPosition(fileName.length()-1);
						}
						renameField.getStyle().setPadding(0);
						renameField.getStyle().setBorder(
								ColorUtil.fieldBorder());
						MenuItem cancelCommand = new MenuItem(
								strings.get("cancel").toString(), 101);
						MenuItem okCommand = new MenuItem(
								strings.get("ok").toString(), 102);

						renameDialog.addCommand(cancelCommand);
						renameDialog.addCommand(okCommand);
						// renameField and renameDialog are package-visible fields, so they are
						// reachable from the RenameFileListener built with this screen.
						renameDialog.setActionHandler(new RenameFileListener(this));
						renameDialog.add(enterName);
						renameDialog.add(renameField);
						renameDialog.showAt((getWidth() / 3),
								(getWidth() / 3), (getHeight() / 6),
								(getHeight() / 6), false, true);
					}
				} catch (ClassCastException e) {
					
				}
			}
			else if(evt.getCommand().getId() == 5){
				openSelected();
			 }
			else if (evt.getCommand().getId() == 6) {
				
				createDirDialog = new DialogBox();
				createDirDialog.setLayout(new BoxLayout(2));
				createDirDialog.getContent().setBorder(
						ColorUtil.border(15, 15, 0));
				createDirDialog.getContent()
						.setBackground(0x383434);
				Label enterName = new Label(strings.get("enterName")
						.toString());
				enterName.setAlignment(4);
				enterName.getStyle().setPadding(0);
				enterName.getStyle().setBackground(AppConfig.menuColor);
				enterName.getStyle().setBorder(ColorUtil.labelBorder());
				enterName.getStyle().setFont(
						controller.resources
								.getFont(AppConfig.hiveaMessageStyle));
				// Starts empty; its cancel and OK carry ids 103 and 104 and go to a
				// CreateFolderListener built with this screen.
				createDirField = new TextField();
				createDirField.setEditable(true);
				createDirField.getStyle().setPadding(0);
				createDirField.getStyle().setBorder(
						ColorUtil.fieldBorder());
				MenuItem cancelCommand = new MenuItem(
						strings.get("cancel").toString(), 103);
				MenuItem okCommand = new MenuItem(
						strings.get("ok").toString(), 104);

				createDirDialog.addCommand(cancelCommand);
				createDirDialog.addCommand(okCommand);
				createDirDialog.setActionHandler(new CreateFolderListener(this));
				createDirDialog.add(enterName);
				createDirDialog.add(createDirField);
				createDirDialog.showAt((getWidth() / 3),
						(getWidth() / 3), (getHeight() / 6),
						(getHeight() / 6), false, true);
			}
			else if (evt.getCommand().getId() == 4) {
				// Builds a DownloadScreen with the same string table, runs a SearchRequestTask for
				// this screen on a minimum-priority thread, and only then starts the download
				// screen.
				downloader = new DownloadScreen(controller, strings);
				Thread downloaderThread = new Thread(new SearchRequestTask(this));
				downloaderThread.setPriority(Thread.MIN_PRIORITY);
				downloaderThread.start();
				downloader.start();
			} else {
				showMessage(strings.get("notwritable").toString());
			}
		} else if (evt.getPayload() instanceof ListBox) {
			// A String entry (the root level) appends its text to currentPath; a FileConnection
			// directory appends its name, which JSR-75 ends with '/', and any other FileConnection
			// is opened.
			if (currentEntries.elementAt(fileList.getSelectedIndex()) instanceof String) {

				fileList.removeActionHandler(this);
				currentPath = currentPath
						+ currentEntries.elementAt(fileList.getSelectedIndex())
								.toString();
				refreshListing();
			} else {
				FileConnection conn = (FileConnection) currentEntries
						.elementAt(fileList.getSelectedIndex());
				if (conn.isDirectory()) {
					fileList.removeActionHandler(this);
					
					currentPath +=conn.getName();
					refreshListing();
				}
				else
				{
					openSelected();	
				}
			}
		}
	}

	/**
	 * Closes each FileConnection of the previous listing before replacing it, and treats a null
	 * listing as empty so the list is just cleared.
	 */
	private void refreshListing() {
		if (currentEntries != null) {
			for (int i = 0; i < currentEntries.size(); i++) {
				if (currentEntries.elementAt(i) instanceof FileConnection) {
					try {
						((FileConnection) currentEntries.elementAt(i)).close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		currentEntries = browserModel.listFiles(currentPath);
		if (currentEntries == null) {
			currentEntries = new Vector();
		}
		if (currentPath.equals("/")) {
			int count = fileList.getModel().size();
			for (int i = 0; i < count; i++) {
				// Removing index 0 count times empties the model; count is read first because size
				// shrinks with each removal.
				fileList.getModel().remove(0);
			}
			for (int i = 0; i < currentEntries.size(); i++) {
					fileList.addItem((Object) currentEntries.elementAt(i).toString());
			}
			fileList.repaint();
			fileList.setActionHandler(this);
		} else {
			int count = fileList.getModel().size();
			for (int i = 0; i < count; i++) {
				fileList.getModel().remove(0);
			}
			for (int i = 0; i < currentEntries.size(); i++) {
				// Below the root each entry is cast to FileConnection and the object itself
				// becomes the list item, which openSelected reads back.
				FileConnection fileItem = (FileConnection) currentEntries
						.elementAt(i);
				fileList.addItem(fileItem);
			}
			fileList.repaint();
			fileList.setActionHandler(this);
		}
	}

}
