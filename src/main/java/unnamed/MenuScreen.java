/*
 * Shows one feed entry as a row, with a thumbnail label on the west and a wrapping caption in the
 * center. setItem fills the caption and queues a download of the entry's small photo, setIcon
 * installs an image at row height, and the fire key opens the current entry through Player2.
 */
package unnamed;

public final class MenuScreen extends Container {
	
	private FeedEntry currentItem;
	
	private Label westPanel;
	
	private WrappingTextArea centerPanel;
	
	public MenuScreen() {
		
		setLayout( new BorderLayoutManager()  );
		westPanel = new Label();
		
		westPanel.setIcon(Player2.getInstance().getResources().getImage("default"));
		
		centerPanel = new WrappingTextArea();
		
		centerPanel.setFocusable(false);
		centerPanel.setFocusPainted(false);
		
		add("West", westPanel);
		add("Center", centerPanel);
		
		setFocusable(true);
		setFocusPainted(true);
		
		setName("MenuContainer");
		
	}

	public final void setItem (FeedEntry item) {
		
		// A null item is ignored, so the previous entry and its caption stay in place.
		if (item != null) {
			
			currentItem = item;
			centerPanel.setText(item.title + " ( " + currentItem.ownerName + " )");
			
			FileCallback callback = new FileCallback(this);
			
			// The "s" size argument asks for the small variant of the photo; the callback is given
			// this screen.
			String url = FlickrUrls.photoUrl(item.farm, item.server, item.id, item.secret, "s");
			
			TaskQueue queue = TaskQueue.getInstance();
			
			queue.enqueue(url, callback, false);
			
		}
		
	}
	
	protected final void setIcon(Image iconImage) {
		
            
		// Every icon is scaled to a square of DialogMetrics.rowHeight.
		iconImage = iconImage.scaled(DialogMetrics.rowHeight, DialogMetrics.rowHeight);
		westPanel.setIcon(iconImage);
                // Repaint so the new icon shows without waiting for some other redraw.
                repaint();

	}
	
	
	public final void keyPressed(int keyCode) {
		
		super.keyPressed(keyCode);
		
		int eventCode = Display.getInstance().getGameAction(keyCode);
		
		// fire key
		if ( 8 == eventCode) {
			
			// currentItem is still null here if setItem was never given a non-null entry.
			Player2.getInstance().showItem(currentItem);
			
		}
		
		
	}
	
}
