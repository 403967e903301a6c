/*
 * Shows an album of photos in a grid. onResize fetches and parses the album for the new size,
 * appends it to photos, queues UI tasks and starts run on a low-priority thread. run starts one
 * ImageLoaderThread per photo for the next batch. Focus changes update selected and, near the end
 * of the list, start a CallbackThread if none is running. Commands return to infoScreen, open a
 * FileBrowser2 save view for the selected photo, or show a BatchDownloader.
 */
package unnamed;

import com.zenrivo.controller.BrowserController;
import java.util.Hashtable;

public final class WallpaperScreen extends Screen 
	implements ItemEventHandler, SizeListener, Runnable, Observer {
	
	Container gallery;
	Hashtable labels;
	BrowserController controller;
	Label loadingLabel;
	WallpaperScreen self = this;
	/**
	 * Every ImageLoaderThread started by run is added here.
	 */
	private PhotoSet pending;
	PhotoSet photos;
	PhotoSet album;
	Image image;
	/**
	 * Index of the focused gallery cell, also used to index photos, so the grid and the list must
	 * keep the same order.
	 */
	int selected;
	private Container header;
	private String cacheKey;
	/**
	 * Start of the next batch for run, growing by batchSize on each call that finds photos left.
	 */
	private int offset;
	private String albumName;
	private int columns;
	private int total;
	private int pageSize;
	private int batchSize;
	private MenuItem[] buttons;
	private CallbackThread loader;
	private CacheLoaderThread cacheThread;

	public WallpaperScreen(final BrowserController controller, String albumName) {
		this.albumName = albumName;
		this.controller = controller;
		labels = controller.bundle.loadTable("wallpaperScreen", controller.getLanguage());
		photos = new PhotoSet(9);
		// Columns are the width over 80, truncated, plus one when the quotient exceeds 3.5. A
		// width of 240 gives 3, 300 gives 3.75 and so 4, and 320 gives 4.0 and so 5. A width of at
		// least 80 is needed for columns to be nonzero before the division below.
		float totalWidth = getWidth() / 80.0f;
		columns = (int) totalWidth;
		if (totalWidth > 3.5f) {
			columns ++;
		}
		int imageWidth = getWidth() / columns;
		int width = imageWidth;
		int height = imageWidth;
		image = Image.createImage(width, height, -1);
		GraphicsCanvas g = image.getGraphics();
		g.setColor(0xcbcbcb);
		g.drawOval(0, 0, image.getWidth(), image.getHeight());
		getStyle().setForeground(0xffffff);
		setLayout(new BorderLayoutManager());
		header = controller.createPageForm(labels.get("screenName").toString());
		header.getStyle().setBorderWidth(0);
		header.getStyle().setMargin(0, 0, 0, 0);
		header.getStyle().setPadding(0, 0, 0, 0);
		addComponent("North", header);  
		loadingLabel = new Label(controller.generalStrings.get("loading").toString());
		loadingLabel.getFocusStyle().setForeground(0);
		loadingLabel.getStyle().setForeground(0);
		loadingLabel.getStyle().setBackground(0xffffff);
		loadingLabel.getFocusStyle().setBackground(0xffffff);
		loadingLabel.getStyle().setForeground(ColorUtil.getDefaultColor());
		loadingLabel.getFocusStyle().setForeground(ColorUtil.getDefaultColor());
		loadingLabel.getStyle().setFont(controller.bundle.getFont("hiveaMessageFont"));
		loadingLabel.getFocusStyle().setFont(controller.bundle.getFont("hiveaMessageFont"));
		gallery = new Container(new GridLayoutManager(6, columns));
		addComponent("Center", gallery);  
		addComponent("South", loadingLabel);
		total = 0;
		pageSize = 12;
		offset = 0;
		batchSize = pageSize;
		buttons = new MenuItem[2];
		buttons[0] = new MenuItem(labels.get("back").toString(), 1);
		buttons[1] = new MenuItem(labels.get("download").toString(), 2);
		for (int i = 0; i < buttons.length; i++) {
		  addCommand(buttons[i]);
		}
		pending = new PhotoSet();
		setListener(this);
		setSecondaryListener(this);
		loader = new CallbackThread(this, total, pageSize);
		loader.setPriority(Thread.MAX_PRIORITY);
		loader.start();
		cacheThread = new CacheLoaderThread(controller, "photos");
		cacheThread.setPriority(Thread.MIN_PRIORITY);
		cacheThread.start();
	}
	
	public final void handle(CommandEvent ev) {
		
		  if (ev.getValue() instanceof MenuItem) {
		    MenuItem id = ev.getLabel(); 
		    if (id.getId() == 1) {
		      BrowserController.refreshScreen(controller.infoScreen);
		    }
		    	// save : open the save dialog
		    else if (id.getId() == 2) {
		      // There is nothing to save until photos holds entries.
		      if ((photos.size()) <= 0) {
		        return;
		      }
		      Photo photo = (Photo) photos.get(selected);
		      String photoName = photo.getName();
		      // The save view is given the photo's name and that name with .jpg appended.
		      controller.pageView =  new FileBrowser2(controller, self, photoName, photoName + ".jpg");
		      BrowserController.redrawScreen(controller.pageView);
		    }
		  } 
		  else if (ev.getValue() instanceof Button) {
			  startDownload();
		  }
	}

	
	private void startDownload() {
		 if (photos.size() <= 0) {
		        return;
		   }
	   	BatchDownloader d = new BatchDownloader(controller, self, photos, selected);
		d.show();
	}
	
	public final void onKeyPressed(int keyCode) {
		int code = Display.getInstance().getGameAction(keyCode);
	    // Game action 8 starts a download only while no title bar has the focus; otherwise the key
	    // goes to the default handling.
	    if (code == 8) {
	      if (controller.titleBar == null || !controller.titleBar.isActive()) {
	        startDownload();
	         return;
	      }
	    }
	    super.onKeyPressed(keyCode);
	}
	
	/**
	 * Loads one batch. With offset 0, batchSize 12 and 9 photos, the limit is cut to 9, threads
	 * start for indices 0 to 8, and offset becomes 12, so later calls do nothing until photos
	 * grows past 12.
	 */
	public final void run() {
		if (controller.apiClient == null)
			controller.apiClient = new ApiClient(controller);
		if (offset < photos.size())  {
			int limit = offset + batchSize;
			if ((offset + batchSize) > photos.size()) {
				limit = photos.size();
			}
			for (int i = offset; i < limit; i ++) {
				Photo photo = (Photo) photos.get(i);
				ImageLoaderThread th = new ImageLoaderThread(self, photo, i);
				pending.add(th);
				th.start();
				try {
					// Thread starts are spaced 20 ms apart. An interruption stops the loop, but
					// offset still advances by a full batch.
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
					break;
				}
			}
			offset += batchSize;
		}
	}
	
	public final void onResize(int w, int h) {
		if (!contains(loadingLabel)) {
			Display.getInstance().callSerially(new SouthPanelUpdater(this));
		}
		else {
			loadingLabel.setText(controller.generalStrings.get("loading").toString());
		}
		cacheKey = controller.apiClient.getAppsByCategory(albumName, w, h);
		// total becomes the sum of the new width and height and is passed to each CallbackThread
		// created afterwards.
		total = w + h;
		// A null key reports an error, while a null or empty album returns without touching photos
		// or the label.
		if (cacheKey != null) {
			album = ResourceParser.getInstance().parseWords(cacheKey);
			if (album == null || album.size() == 0)
				return;
		}
		else {
			loadingLabel.setText(controller.generalStrings.get("error").toString());
			return;
		}
		// Entries are appended to photos, so each successful resize adds the album after the
		// existing entries.
		photos.addAll(album);
		// The grid update and the image display are queued on the UI thread through callSerially,
		// while image loading runs on its own thread.
		Display.getInstance().callSerially(new AddItemsRunnable(this, w));
		offset = offset;
		batchSize = batchSize;
		Thread thread = new Thread(this);
		thread.setPriority(Thread.MIN_PRIORITY);
		thread.start();
		Display.getInstance().callSerially(new ShowImageTask(this));
	}
	
	public final void onEvent(Component cmp) {
	}

	// The focus listener's calls: a gallery cell gaining focus is onScroll, losing it onEvent.
	public final void onItemSelected(Component cmp) {
		onScroll(cmp);
	}

	public final void onItemUnselected(Component cmp) {
		onEvent(cmp);
	}

	/**
	 * With 12 photos and 3 columns, focusing index 9 or later starts a new loader, unless the
	 * previous loader is still alive.
	 */
	public final void onScroll(Component cmp) {
		  if ((cmp instanceof Button) && gallery.contains(cmp)) {
		    selected = gallery.indexOf(cmp);
		  } 
		  if (loader != null) {
		    if (loader.isAlive()) {
		      return;
		    }
		  }
		  if (selected >= (photos.size() - columns)) {
		    loader = new CallbackThread(self, total, pageSize);
		    loader.setPriority(Thread.NORM_PRIORITY);
		    loader.start();
		  }
	}

}
