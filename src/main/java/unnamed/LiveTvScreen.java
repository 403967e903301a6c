/*
 * Plays a live video stream. The constructor builds the header, a back command and a loading
 * label, then starts a low-priority CacheLoaderThread for the livetv key and a playback thread
 * running run. run fetches data through the ApiClient, parses it into a VideoInfo, and creates and
 * realizes a player for its stream URL, reporting problems in the loading label. The back command
 * sets closed, interrupts playback, closes the player and switches to the controller's
 * errorScreen.
 */
package unnamed;

import com.zenrivo.controller.BrowserController;
import java.util.Hashtable;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;

public final class LiveTvScreen 
	extends Screen implements ItemEventHandler, Runnable, PlayerListener{

	Player player;
	VideoView videoView;
	private MenuItem[] buttons;
	private BrowserController controller;
	private Hashtable labels;
	private Thread playbackThread;
	private CacheLoaderThread cacheThread;
	private Label loadingLabel;
	/**
	 * Volatile because handle sets it on the UI thread while the playback thread reads it.
	 */
	private volatile boolean closed;
	
	public LiveTvScreen(BrowserController controller) {
		this.controller = controller;
		this.labels = controller.bundle.loadTable("liveTvScreen", controller.getLanguage());
		getStyle().setForeground(0);
		buttons = new MenuItem[1];
	    buttons[0] = new MenuItem(labels.get("back").toString(), 1);
	    for (int i = 0; i < buttons.length; i++) {
		  addCommand(buttons[i]);
		}
	    setLayout(new BorderLayoutManager());
	    Container header = controller.createPageForm(labels.get("screenName").toString());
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
		addComponent("South", loadingLabel); 
	    setListener(this);
	    cacheThread = new CacheLoaderThread(controller, "livetv");
	    cacheThread.setPriority(Thread.MIN_PRIORITY);
	    cacheThread.start();
	    playbackThread = new Thread(this);
	    playbackThread.start();
	}
	
	public final void handle(CommandEvent ev) {
		MenuItem id = ev.getLabel();
		if (id.getId() == 1) {
			closed = true;
			if (playbackThread != null) {
				if (playbackThread.isAlive()) {
					playbackThread.interrupt();
				}
			}
			if (player != null) {
				// The player is closed only if it is not already closed, and the video view is
				// released before that close.
				if (player.getState() != Player.CLOSED) {
					if (videoView != null)
						videoView.release();
					player.close();
				}
				if (videoView != null && contains(videoView)) {
					removeVideo(videoView);
				}
			}
			controller.setCurrentScreen(controller.errorScreen);
		} 
	}
	
	public final void run() {
		try {
		String url = null;
		if (controller.apiClient == null)
			controller.apiClient = new ApiClient(controller);
		VideoInfo info = null;
		// When no data comes back, info stays null, so the error text is set and the check below
		// returns.
		if ((url = controller.apiClient.getVideoList()) != null) {
			info = ResourceParser.getInstance().parseSettings(url);
		}
		else {
			loadingLabel.setText(controller.generalStrings.get("error").toString());
		}
		if (info == null) {
			loadingLabel.setText(controller.generalStrings.get("error").toString());
			return;
		}
		String streamUrl = null;
		if ((streamUrl = info.getStreamUrl()) != null) {
			player = Manager.createPlayer(streamUrl);
			player.addPlayerListener(this);
			player.realize();
			// Checked after realize, so a back press made while the player was realizing closes
			// the player here instead of showing video.
			if (closed) {
				player.close();
				return;
			}
			Display.getInstance().runTask(new CenterContentTask(this));
			videoView.show();
		}
		else {
			loadingLabel.setText(info.getMessage());
		}
		}
		catch (Throwable t) {
			// Any failure, including errors, puts the throwable's message into the loading label.
			loadingLabel.setText(t.getMessage());
		}
	}

	/**
	 * Only the STARTED event is handled, matched ignoring case, and it replaces the loading text
	 * with the Started label.
	 */
	public final void playerUpdate(Player player, String event, Object eventData) {
		if (event.equalsIgnoreCase(PlayerListener.STARTED)) {
			loadingLabel.setText(labels.get("Started").toString());
			release();
		}
	}

}
