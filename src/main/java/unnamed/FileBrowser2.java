/*
 * Lets the user browse the device file system in a ListBox, starting at the root, and open, delete
 * or rename files and create folders; the full menu can also start a download. Each constructor
 * loads the string table, builds the menu, lists the root, registers itself as command listener
 * and starts a low-priority worker that fetches icons and posts a FileBrowserLoader to the
 * display. handle dispatches menu ids and list selections. Moving between directories updates
 * currentPath and calls refreshList, which rebuilds the rows and closes the previous listing's
 * connections. Row i of fileList corresponds to element i of entries.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.file.FileConnection;

import com.zenrivo.controller.BrowserController;

public final class FileBrowser2 extends Screen implements ItemEventHandler, Runnable {
	private FileBrowser fileSystem;
	ListBox fileList;
	/**
	 * Directory being shown. It starts at "/", grows in handle by appending a selected entry's
	 * name, and loses its last segment on back.
	 */
	String currentPath;
	/**
	 * Current listing, index-aligned with the rows of fileList. handle treats String elements as
	 * directory names and casts all other elements to FileConnection.
	 */
	Vector entries;
	Image leftBar;
	Image rightBar;
	Image commandBar;
	private MenuItem commands[];
	String startPath;
	String startFile;
	BrowserController controller;
	Hashtable strings;
	DownloadProgressScreen uploader;
	private DialogBox mainForm;
	DialogBox renameForm;
	DialogBox createDirForm;
	private Screen parent;
	String title;
	TextField nameField;
	TextField newNameField;
	/**
	 * Set by the two constructors that take a title. It adds the download command with id 4.
	 */
	private boolean fullMenu;
	private Thread worker;

	public FileBrowser2(BrowserController controller, Screen parentScreen, String startPath, String title, byte mode) {
		currentPath = "/";
		this.controller = controller;
		parent = parentScreen;
		this.startPath = startPath;
		this.title = title;
		fullMenu = true;
		// Loaded before buildCommands, which reads every menu label from this table.
		strings = controller.bundle.getTable("fileBrowserScreen", controller.getLanguage());
		// Must exist before buildUi, which asks it for the root listing.
		fileSystem = new FileBrowser(controller);
		buildCommands();
		buildUi();
		addCommandListener(this);
		startWorker();
	}

	/**
	 * Same setup as the first constructor, but it records a start file instead of a start path.
	 */
	public FileBrowser2(BrowserController controller, Screen parentScreen, String startFile, String title) {
		currentPath = "/";
		this.controller = controller;
		parent = parentScreen;
		this.startFile = startFile;
		this.title = title;
		fullMenu = true;
		strings = controller.bundle.getTable("fileBrowserScreen", controller.getLanguage());
		fileSystem = new FileBrowser(controller);
		buildCommands();
		buildUi();
		addCommandListener(this);
		startWorker();
	}

	/**
	 * Builds the shorter menu, without the download command.
	 */
	public FileBrowser2(BrowserController controller, Screen parentScreen) {
		currentPath = "/";
		this.controller = controller;
		parent = parentScreen;
		fullMenu = false;
		strings = controller.bundle.getTable("fileBrowserScreen", controller.getLanguage());
		fileSystem = new FileBrowser(controller);
		buildCommands();
		buildUi();
		addCommandListener(this);
		startWorker();
	}

	private void startWorker() {
		worker = new Thread(this);
		// Priority 1 is Thread.MIN_PRIORITY. The thread executes run, which fetches the icons.
		worker.setPriority(1);
		worker.start();
	}

	private void buildUi() {
		setLayout(new BorderLayoutManager());
		fileList = new ListBox();
		HistoryItemView itemFactory = new HistoryItemView(this);
		fileList.setItemFactory(itemFactory);
		fileList.addActionListener(this);
		fileList.setWrapAround(true);
		// The root is listed once here. If the listing is null, the list stays empty and entries
		// stays null.
		entries = fileSystem.listDirectory("/");
		if (entries != null) {
			for (int i = 0; i < entries.size(); i++) {
				String s = entries.elementAt(i).toString();
				fileList.addItem(s.toString());
			}
		}
		addComponent("Center", fileList);
	}

	/**
	 * handle dispatches on menu ids, not array positions: back 1, delete 2, rename 3, download 4,
	 * open 5, create folder 6. Every label key must be present in strings, because toString is
	 * called on each lookup.
	 */
	private void buildCommands() {
		if (fullMenu) {
			commands = new MenuItem[6];
			commands[0] = new MenuItem(strings.get("back").toString(), 1);
			commands[1] = new MenuItem(strings.get("delete").toString(), 2);
			commands[2] = new MenuItem(strings.get("rename").toString(), 3);
			commands[3] = new MenuItem(strings.get("createDir").toString(), 6);
			commands[4] = new MenuItem(strings.get("openFile").toString(), 5);
			commands[5] = new MenuItem(strings.get("download").toString(), 4);
		} else {
			commands = new MenuItem[5];
			commands[0] = new MenuItem(strings.get("back").toString(), 1);
			commands[1] = new MenuItem(strings.get("delete").toString(), 2);
			commands[2] = new MenuItem(strings.get("rename").toString(), 3);
			commands[3] = new MenuItem(strings.get("createDir").toString(), 6);
			commands[4] = new MenuItem(strings.get("openFile").toString(), 5);
		}
		for (int i = 0; i < commands.length; i++) {
			addCommand(commands[i]);
		}
	}

	public final void showMessage(String message) {
		// Each call replaces mainForm with a new dialog that disposes itself after a 1000 ms
		// timeout.
		mainForm = new DialogBox();
		mainForm.setAutoDispose(true);
		mainForm.setTimeout(1000L);
		mainForm.setLayout(new BorderLayoutManager());
		mainForm.getDialogStyle().setBorder(ColorUtil.createRoundBorder(15, 15, 0));
		mainForm.getDialogStyle().setBackgroundColor(3683380);
		Label label = new Label(message);
		label.setAlignment(4);
		label.getStyle().setTransparency(0);
		label.getStyle().setForegroundColor(AppConfig.SECONDARY_COLOR);
		label.getStyle().setBorder(ColorUtil.createEmptyBorder());
		label.getStyle().setFont(controller.bundle.getFont(AppConfig.MESSAGE_FONT_KEY));
		mainForm.addComponent("Center", label);
		label.setTickerEnabled(true);
		label.startTicker(40L, false);
		mainForm.showDialog(getHeight() / 3, getHeight() / 3, getWidth() / 6, getWidth() / 6, false, true);
	}

	/**
	 * Shows the selected readable file. An extension containing "png" or "jpg" opens an image
	 * panel (type 2), and one containing "txt" opens a text panel (type 3); directories and other
	 * names are ignored. The extension is the text after the last dot, and that dot must not be
	 * the first character: "a.jpg" gives "jpg", while ".jpg" is skipped. The selected row must be
	 * a FileConnection; a root name string ends in the ClassCastException catch.
	 */
	private void openSelected() {
		if (fileList.getItemCount() > 0) {
			try {
				FileConnection fileConnection = (FileConnection) fileList.getModel().getItemAt(fileList.getSelectedIndex());
				if (fileConnection.canRead() && !fileConnection.isDirectory()) {
					String name = fileConnection.getName();
					int dotIndex;
					if ((dotIndex = name.lastIndexOf('.')) > 0) {
						if (name.substring(dotIndex + 1).indexOf("png") >= 0
								|| name.substring(dotIndex + 1).indexOf("jpg") >= 0) {
							ContentPanel panel = new ContentPanel(2, this);
							DataInputStream input = null;

							try {
								input = fileConnection.openDataInputStream();
								// The buffer is sized from the reported file size, cast to int.
								byte[] bytes = new byte[(int) fileConnection.fileSize()];
								int idx = 0;
								try {
									for (;;) {
										// Reads one byte at a time until EOFException, which is
										// the normal exit. Its catch block hands the bytes to the
										// panel and shows it.
										bytes[idx++] = input.readByte();
									}
								} catch (EOFException endOfFile) {
									panel.setImage(bytes);
									panel.show();
								}
							} catch (IOException e) {
								e.printStackTrace();
							} finally {
								if (input != null) {
									try {
										input.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						} else if (name.substring(dotIndex + 1).indexOf("txt") >= 0) {
							// Same read-until-EOF loop as the image branch, but the bytes go to a
							// text panel.
							ContentPanel panel = new ContentPanel(3, this);
							DataInputStream input = null;

							try {
								input = fileConnection.openDataInputStream();
								byte[] bytes = new byte[(int) fileConnection.fileSize()];
								int idx = 0;
								try {
									for (;;) {
										bytes[idx++] = input.readByte();
									}
								} catch (EOFException endOfFile) {
									panel.setText(bytes);
									panel.show();
								}
							} catch (IOException e) {
								e.printStackTrace();
							} finally {
								if (input != null) {
									try {
										input.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
						}
					}
				}
			} catch (ClassCastException e) {
				// selected entry is not a file
			}
		}
	}

	/**
	 * Menu events are dispatched by item id. ListBox events act on the selected row, entering
	 * directories or opening files.
	 */
	public final void handle(CommandEvent event) {
		if (event.getValue() instanceof MenuItem) {
			if (event.getLabel().getId() == 1) {
				// Back: below the root it drops the last path segment. For example, "/e:/photos/"
				// is cut to "/e:/photos", whose last '/' at index 3 leaves "/e:/". At the root it
				// returns to the parent screen.
				if (!currentPath.equals("/")) {
					// refreshList registers this listener again at its end, so every path that
					// calls it removes the listener first.
					fileList.removeActionListener(this);
					String trimmedPath;
					currentPath = (trimmedPath = currentPath.substring(0, currentPath.length() - 1)).substring(0,
							trimmedPath.lastIndexOf('/') + 1);
					refreshList();
				} else {
					BrowserController.redrawScreen(parent);
				}
			} else if (event.getLabel().getId() == 2) {
				if (fileList.getItemCount() > 0) {
					try {
						FileConnection file;
						(file = (FileConnection) entries.elementAt(fileList.getSelectedIndex())).delete();
						entries.removeElementAt(fileList.getSelectedIndex());
						fileList.getModel().removeItemAt(fileList.getSelectedIndex());
					} catch (IOException e) {
						e.printStackTrace();
						showMessage(strings.get("notDeleted").toString());
					} catch (ClassCastException e) {
						// selected entry is not a file
					}
				}
			} else if (event.getLabel().getId() == 3) {
				if (fileList.getItemCount() > 0) {
					try {
						// Rename opens a dialog prefilled with the current name, and
						// RenameFileListener handles its ok and cancel commands.
						String fileName = ((FileConnection) entries.elementAt(fileList.getSelectedIndex())).getName();
						FileBrowser2 browser = this;
						browser.renameForm = new DialogBox();
						browser.renameForm.setLayout(new BoxLayout(2));
						browser.renameForm.getDialogStyle().setBorder(ColorUtil.createRoundBorder(15, 15, 0));
						browser.renameForm.getDialogStyle().setBackgroundColor(3683380);
						Label label = new Label(browser.strings.get("enterName").toString());
						label.setAlignment(4);
						label.getStyle().setTransparency(0);
						label.getStyle().setForegroundColor(AppConfig.SECONDARY_COLOR);
						label.getStyle().setBorder(ColorUtil.createEmptyBorder());
						label.getStyle().setFont(browser.controller.bundle.getFont(AppConfig.MESSAGE_FONT_KEY));
						browser.nameField = new TextField(fileName);
						browser.nameField.setMultiLine(false);
						int dotIndex;
						// 46 is '.'. The cursor goes before the extension, for example index 4 in
						// "song.mp3". With no dot past position 0 it goes to index length - 1.
						if ((dotIndex = fileName.lastIndexOf(46)) > 0) {
							browser.nameField.setCursorPosition(dotIndex);
						} else {
							browser.nameField.setCursorPosition(fileName.length() - 1);
						}
						browser.nameField.getStyle().setTransparency(0);
						browser.nameField.getStyle().setBorder(ColorUtil.createFieldBorder());
						MenuItem cancelCommand = new MenuItem(browser.strings.get("cancel").toString(), 101);
						MenuItem okCommand = new MenuItem(browser.strings.get("ok").toString(), 102);
						browser.renameForm.addCommand(cancelCommand);
						browser.renameForm.addCommand(okCommand);
						// DialogBox ids 101 and 102 are distinct from the screen's ids 1–6.
						browser.renameForm.addCommandListener(new RenameFileListener(browser));
						browser.renameForm.addComponent(label);
						browser.renameForm.addComponent(browser.nameField);
						browser.renameForm.showDialog(browser.getHeight() / 3, browser.getHeight() / 3, browser.getWidth() / 6, browser.getWidth() / 6, false, true);
					} catch (ClassCastException e) {
						// selected entry is not a file
					}

				}
			} else if (event.getLabel().getId() == 5) {
				openSelected();
			} else if (event.getLabel().getId() == 6) {
				// Create folder opens a dialog with an empty name field, whose commands 103 and
				// 104 go to CreateFolderListener.
				FileBrowser2 browser = this;
				browser.createDirForm = new DialogBox();
				browser.createDirForm.setLayout(new BoxLayout(2));
				browser.createDirForm.getDialogStyle().setBorder(ColorUtil.createRoundBorder(15, 15, 0));
				browser.createDirForm.getDialogStyle().setBackgroundColor(3683380);
				Label label = new Label(browser.strings.get("enterName").toString());
				label.setAlignment(4);
				label.getStyle().setTransparency(0);
				label.getStyle().setForegroundColor(AppConfig.SECONDARY_COLOR);
				label.getStyle().setBorder(ColorUtil.createEmptyBorder());
				label.getStyle().setFont(browser.controller.bundle.getFont(AppConfig.MESSAGE_FONT_KEY));
				browser.newNameField = new TextField();
				browser.newNameField.setMultiLine(false);
				browser.newNameField.getStyle().setTransparency(0);
				browser.newNameField.getStyle().setBorder(ColorUtil.createFieldBorder());
				MenuItem cancelCommand = new MenuItem(browser.strings.get("cancel").toString(), 103);
				MenuItem okCommand = new MenuItem(browser.strings.get("ok").toString(), 104);
				browser.createDirForm.addCommand(cancelCommand);
				browser.createDirForm.addCommand(okCommand);
				browser.createDirForm.addCommandListener(new CreateFolderListener(browser));
				browser.createDirForm.addComponent(label);
				browser.createDirForm.addComponent(browser.newNameField);
				browser.createDirForm.showDialog(browser.getHeight() / 3, browser.getHeight() / 3, browser.getWidth() / 6, browser.getWidth() / 6, false, true);
			} else if (event.getLabel().getId() == 4) {
				FileBrowser2 browser = this;
				// Download runs ItemLoader on its own lowest-priority thread while the progress
				// screen is shown.
				browser.uploader = new DownloadProgressScreen(browser.controller, browser.strings);
				Thread thread;
				(thread = new Thread(new ItemLoader(browser))).setPriority(1);
				thread.start();
				browser.uploader.show();
			} else {
				// Reached only for a menu id outside 1 to 6.
				showMessage(strings.get("notwritable").toString());
			}
		} else if (event.getValue() instanceof ListBox) {
			// A String entry is a directory name and is appended as is. A FileConnection is
			// entered if it is a directory and opened otherwise.
			if (entries.elementAt(fileList.getSelectedIndex()) instanceof String) {
				fileList.removeActionListener(this);
				currentPath = (new StringBuffer()).append(currentPath).append(entries.elementAt(fileList.getSelectedIndex()).toString())
						.toString();
				refreshList();
			} else {
				FileConnection directory;
				if ((directory = (FileConnection) entries.elementAt(fileList.getSelectedIndex())).isDirectory()) {
					fileList.removeActionListener(this);
					currentPath = (new StringBuffer()).append(currentPath).append(directory.getName()).toString();
					refreshList();
				} else {
					openSelected();
				}
			}
		}
	}

	private void refreshList() {
		Vector oldEntries = entries;
		entries = fileSystem.listDirectory(currentPath);
		// A null listing becomes an empty Vector, so the loops below and later index lookups never
		// see null.
		if (entries == null) {
			entries = new Vector();
		}
		int count;
		int i;
		if (currentPath.equals("/")) {
			// At the root, each row is the string form of its entry.
			count = fileList.getModel().getSize();

			for (i = 0; i < count; ++i) {
				// Removing index 0 count times empties the model; count is read before any
				// removal.
				fileList.getModel().removeItemAt(0);
			}
			for (i = 0; i < entries.size(); ++i) {
				fileList.addItem(entries.elementAt(i).toString());
			}
			fileList.updateView();
			fileList.addActionListener(this);
		} else {
			count = fileList.getModel().getSize();

			for (i = 0; i < count; ++i) {
				fileList.getModel().removeItemAt(0);
			}
			for (i = 0; i < entries.size(); ++i) {
				FileConnection entry;
				// Below the root, each row holds the FileConnection itself, which openSelected
				// later casts back.
				fileList.addItem(entry = (FileConnection) entries.elementAt(i));
			}
			fileList.updateView();
			fileList.addActionListener(this);
		}
		// The replaced listing's connections are closed once the list no longer holds them.
		for (i = 0; oldEntries != null && i < oldEntries.size(); ++i) {
			if (oldEntries.elementAt(i) instanceof FileConnection) {
				try {
					((FileConnection) oldEntries.elementAt(i)).close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Runs on the worker thread. When the "file_icons" resource for the current language is
	 * fetched, a FileBrowserLoader holding it is queued with runLater.
	 */
	public final void run() {
		HttpClient.getInstance();
		ResourceFile icons;
		if ((icons = HttpClient.fetchData(controller.getLanguage(), "file_icons")) != null) {
			Display.getInstance().runLater(new FileBrowserLoader(this, icons));
		}
	}

	/**
	 * Package-level entry to the private refreshList, for helper classes that hold a browser
	 * reference.
	 */
	static void refresh(FileBrowser2 browser) {
		browser.refreshList();
	}
}
