/*
 * Screen for picking image files and uploading them. addFileNames appends each new name to
 * selectedFiles and a focusable label to the file list. startUpload hands the list to a background
 * thread together with a result handler, and showFailedFiles resets the list to the names that
 * failed. The static accessors let the listener and sink classes in the package reach the private
 * panels and the upload callback.
 */
package unnamed;

import java.util.Vector;

public final class ImageUploadScreen extends Screen {
	/**
	 * File names currently listed, kept in step with the labels in fileListPanel.
	 */
	private Vector selectedFiles;
	private Container contentPanel;
	private Container fileListPanel;
	private MessageSink uploadCallback;
	private Label statusLabel;

	public ImageUploadScreen() {
		this("Image Uploader");
	}

	private ImageUploadScreen(final String string) {
		super(string);
		this.selectedFiles = new Vector();
		(this.contentPanel = new Container(new BoxLayout(2))).setBordered(true);
		this.content.add(this.contentPanel);
		this.fileListPanel = new Container(new BoxLayout(2));
		this.contentPanel.add(this.fileListPanel);
		// Shown until the first file is added.
		this.statusLabel = new Label("No File selected");
		this.contentPanel.add(this.statusLabel);
		final Button addButton;
		(addButton = new Button("Add Image")).setAlignment(4);
		addButton.setListener(new AddImageListener(this));
		this.contentPanel.add(addButton);
		final Button send;
		(send = new Button("Upload")).setAlignment(4);
		send.setListener(new UploadListener(this));
		this.contentPanel.add(send);
		this.addMenuItem(new MenuItem("Back", -2));
		this.setCommandListener(new NavCommandListener());
		// Kept so that cancelUpload can remove this same sink from the navigator's listeners.
		this.uploadCallback = new UploadTextSink(this);
	}

	protected final void addFileNames(final Vector newFiles) {
		for (int count = 0; count < newFiles.size(); ++count) {
			// Vector.contains compares with equals, so a name already listed is skipped.
			if (!this.selectedFiles.contains(newFiles.elementAt(count))) {
				// Elements must be Strings; any other type fails this cast with a
				// ClassCastException.
				final String fileName = (String) newFiles.elementAt(count);
				this.selectedFiles.addElement(fileName);
				final Label label;
				(label = new Label(fileName)).setFocusable(true);
				label.setMultiline(true);
				this.fileListPanel.add(label);
			}
		}
		// The status is cleared only when the list is non-empty, and it is never set back to its
		// first text here.
		if (this.selectedFiles.size() > 0) {
			this.statusLabel.setText("");
		}
		// Revalidates once, after all labels are added, so the panel is laid out again.
		this.fileListPanel.revalidate();
	}

	protected final void startUpload() {
		final UploadResultHandler server = new UploadResultHandler(this);
		FlickrNavigator.getInstance().showBusy();
		final Thread thread;
		(thread = new Thread(new ResultOwner(this.selectedFiles, server))).setPriority(1);
		thread.start();
	}

	protected final void cancelUpload() {
		FlickrNavigator.getInstance();
		FlickrNavigator.removeListener(this.uploadCallback);
	}

	public final void onDataLoaded(final Object result) {
	}

	@Override
	public final void setShown(final boolean visible) {
		super.setShown(visible);
		this.refresh();
	}

	static Container getFileListPanel(final ImageUploadScreen imageUploadScreen) {
		return imageUploadScreen.fileListPanel;
	}

	static Label getStatusLabel(final ImageUploadScreen imageUploadScreen) {
		return imageUploadScreen.statusLabel;
	}

	static MessageSink getUploadCallback(final ImageUploadScreen imageUploadScreen) {
		return imageUploadScreen.uploadCallback;
	}

	/**
	 * After an upload: the list then holds only the files that failed.
	 */
	final void showFailedFiles(final Vector failed) {
		// With an empty failed list nothing is re-added, so the status label keeps its current
		// text.
		this.selectedFiles.removeAllElements();
		this.fileListPanel.removeAll();
		addFileNames(failed);
	}
}
