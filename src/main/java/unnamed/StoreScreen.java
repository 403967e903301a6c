/*
 * Shows one page of tracks from the server's "all" category as a list, with a header, a
 * total-count label and Back, Previous, Next and Open commands. The constructor builds the
 * commands and header, then calls showPage. showPage replaces the page container and fetches and
 * parses the tracks. It fills gallery and thumbnails in parallel, using the placeholder image,
 * then starts a low-priority thread running run to swap in downloaded thumbnails. changePage stops
 * that thread before moving scrollOffset and rebuilding.
 */
package unnamed;

import com.zenrivo.controller.AppController;
import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;

public final class StoreScreen extends Screen implements ItemEventHandler, Runnable {
	AppController controller;
	
	private ImageList results;
	
	ImageList thumbnails;

	private ListBox gallery;
	
	private ImageProvider imageProvider;
	
	private MenuItem[] menuCommands;
	
	private String resultText;
	
	private int scrollOffset, pageSize;
	/**
	 * currentPage counts from 1. pageCount stays 0 until a page with results has been parsed, so
	 * Next does nothing before then.
	 */
	private int pageCount, currentPage = 1;
	
	private Container page;
	
	Image placeholderImage;
	
	private Thread imageLoader;
	
	private Hashtable strings;


	public StoreScreen(AppController c) {
		controller = c;
		// pageSize is both the number of tracks requested per page and the step scrollOffset moves
		// by.
		pageSize = AppConfig.gridColumns;
		scrollOffset = 0;
		
		// Every key read below (back, previous, next, open, screenName, contentFound) must be
		// present, since calling toString on a missing entry throws NullPointerException.
		strings = c.resources.loadStrings("storeScreen", c.getLanguage());
		
		this.setCommandListener(this);
		try {
			placeholderImage = Image.load("/resources/no_image.png");
		} catch (IOException e) {
			// the placeholder image stays null
		}
		this.getStyle().setBorder(0);
		this.setVisible(false);
			
		menuCommands = new MenuItem[4];
		// The ids 1 to 4 given here are the values handleCommand matches on.
		menuCommands[0] = new MenuItem(strings.get("back").toString(),1);
		menuCommands[1] = new MenuItem(strings.get("previous").toString(),2);
		menuCommands[2] = new MenuItem(strings.get("next").toString(),3);
		menuCommands[3] = new MenuItem(strings.get("open").toString(), 4);
		
		for (int i = 0; i < menuCommands.length; i++) {
			this.addCommand(menuCommands[i]);
		}
			
		this.setLayout(new BorderLayoutManager());
		Container header = c.buildPage(strings.get("screenName").toString());
		header.getStyle().setAlign(0);
		header.getStyle().setPadding(0, 0, 0, 0);
		header.getStyle().setMargin(0, 0, 0, 0);
		this.setVisible(false);
		this.addComponent("North", header);
		
		showPage(scrollOffset, pageSize);
	}
	
	private void changePage(boolean next) {
		if (next) {
			if  (currentPage < pageCount) {
				// The running loader is interrupted and joined before the lists are replaced. run
				// returns at its next sleep, so join waits at most for the download in progress.
				if (imageLoader != null && imageLoader.isAlive()) {
					imageLoader.interrupt();
					try {
						imageLoader.join();
					} catch (InterruptedException e) {
						// continue with the page change
					}
				}
				// With pageSize 3, going from page 1 to page 2 requests offset 3, and page 3
				// requests offset 6.
				scrollOffset += pageSize;
				showPage(scrollOffset, pageSize);	
				page.refreshLayout();
				currentPage++;
			}
		} else {
			if (currentPage > 1) {
				if (imageLoader != null && imageLoader.isAlive()) {
					imageLoader.interrupt();
					try {
						imageLoader.join();
					} catch (InterruptedException e) {
						// continue with the page change
					}
				}
				scrollOffset -= pageSize;
				showPage(scrollOffset, pageSize);
				page.refreshLayout();
				currentPage--;
			}
		}
		
	}
	
	private void showPage(int scrollOffset, int pageSize) {
		// Only the previous page container is removed; the header in North stays.
		if (page != null && this.containsItem(page)) {
			this.removeComponent(page);
		}
		page = new Container(new BorderLayoutManager());
		gallery = new ListBox();
		gallery.getStyle().setAlign(0);
		gallery.getStyle().setFont(ColorUtil.getDefaultFont());
		gallery.getStyle().setPadding(0, 0, 0, 0);
		gallery.getStyle().setMargin(0, 0, 0, 0);
		
		imageProvider = new ImageProvider(this, this);

		gallery.setPageSource(imageProvider);
		if (controller.updateChecker == null) {
			controller.updateChecker = new ServerApi(controller);
		}
		resultText = controller.updateChecker.fetchCategoryPage("all", scrollOffset, pageSize);
		if (resultText != null) {
			ResponseParser r = new ResponseParser();
			this.results = r.parseTracks(resultText);
			// With no results the new page is never added and no loader starts. gallery stays
			// empty, so Open and Fire do nothing.
			if (this.results == null || this.results.size() == 0) {
				return;
			}
			thumbnails = new ImageList();

			// The track number of the first result is read as the total count of matching tracks.
			// It is shown in the label and used for pageCount.
			int tracksLength = ((Track) results.get(0)).getTrackNumber();
			
			Label pageIndexLabel = new Label(tracksLength + strings.get("contentFound").toString());
			pageIndexLabel.getStyle().setAlign(0);
			pageIndexLabel.getStyle().setBackground(0xFFFFFF);
			pageIndexLabel.getTextStyle().setBackground(0xFFFFFF);
			
			pageIndexLabel.getStyle().setMargin(0,0,0,0);
			pageIndexLabel.getStyle().setPadding(0,0,5,0);
			pageIndexLabel.getStyle().setFont(controller.resources.loadFont("hiveaMessageFont"));
			
			page.addComponent("North", pageIndexLabel);
			
			
			// Rounds up: 10 tracks with pageSize 3 give 3 + 1 = 4 pages, while 9 tracks give
			// exactly 3.
			if (tracksLength % pageSize == 0) {
				pageCount = tracksLength / pageSize;
			} else {
				pageCount = tracksLength / pageSize + 1;
			}
			
			
			
			// Filling both lists in the same order means index i names the same track in results,
			// gallery and thumbnails.
			for (int i = 0; i < results.size(); i++) {
				Track current = (Track) results.get(i);
				
				gallery.add(current);
				// the placeholder is shown until the loader thread replaces it
				Image message = placeholderImage;
				thumbnails.add(message);
			}
			page.addComponent("Center", gallery);
			
			this.addComponent("Center", page);
			
			// Started only after both lists are complete, and at minimum priority so downloads
			// yield to the UI.
			imageLoader = new Thread(this, "image load");
			imageLoader.setPriority(Thread.MIN_PRIORITY);
			imageLoader.start();
		}
	}

	private void openSelected() {
		// The selected index is used for both results and thumbnails, which relies on their shared
		// order.
		Track selectedTrack = (Track) results.get(gallery.getSelectedIndex());
		Image trackImage = (Image) thumbnails.get(gallery.getSelectedIndex());
		controller.detailScreen = new TrackDetailScreen(controller, selectedTrack, trackImage);
		AppController.showAnimatedFast(controller.detailScreen, false);
	}
	/**
	 * Fire acts like the Open command, after the base class has handled the key.
	 */
	public final void keyPressed(int keyCode) {
		super.keyPressed(keyCode);
		int gameAction = Display.getInstance().getGameAction(keyCode);
		if (Canvas.FIRE == gameAction) {
			if (gallery.size() > 0) {
				openSelected();
			}
		}
		
	}

	public void handleCommand(CommandEvent e) {
		if (e.getCommand().getId() == 1) {
			// activate back screen
			this.controller.onScreenShown(this.controller.previousScreen);
			return;
		} else if (e.getCommand().getId() == 4) {
			if (gallery.size() > 0) {
				openSelected();
			}
		} else if (e.getCommand().getId() == 2) {
			changePage(false);
		} else if (e.getCommand().getId() == 3) {
			changePage(true);
		}
	}

	/**
	 * Each thumbnail is downloaded by track title and scaled to the placeholder's size, then the
	 * page is reset and relaid out to show it. A null download keeps the placeholder. An interrupt
	 * during the 50 ms pause ends the loop, which is how changePage stops it.
	 */
	public void run() {
		// replace the placeholder thumbnails with the downloaded images
		for (int i = 0; i < results.size(); i++) { 
			Track current = (Track) results.get(i);
			Image message = ServerApi.downloadImage(current.getTitle());
			if (message != null) {
				thumbnails.set(i, message.scale(placeholderImage.getWidth(), placeholderImage.getHeight()));
				if (page != null) {
					page.reset();
					page.refreshLayout();
				}
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
	
}
