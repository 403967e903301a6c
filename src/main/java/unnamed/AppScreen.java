/*
 * Builds the screen that lists apps, fetches its items over the network and acts on the item the
 * user picks. The constructor lays out a title panel (North), a loading label (South) and an empty
 * content container (Center), adds a back command and starts two background threads. onResize
 * fetches the list for the given size, appends the parsed items to statusList and queues
 * ListReadyTask, or FallbackTask when nothing comes back. A pick arrives either as a Button event
 * in handle() or as a repeated selection in onItemSelected(). Both use the component's index in
 * contentPanel as the index into statusList, so the two must stay in the same order.
 */
package unnamed;

import com.zenrivo.controller.BrowserController;
import java.util.Hashtable;

/**
 * AppScreen is a form screen that contain app's lists
 */
public final class AppScreen extends Screen implements ItemEventHandler, SizeListener, Observer {
	/**
	 * BrowserController that receives notifications of user activities
	 */
	BrowserController controller;
    /**
     * Holds one item with id 1; handle() treats id 1 as "back".
     */
    private MenuItem[] backCommands;
	
    /**
     * Store current selected item index
     */
    private int lastSelectedIndex;
	
    /**
     * Loaded before the title and back label read "screenName" and "back" from it.
     */
    private Hashtable localStrings;
    
    private String currentUrl;
    
	Label loadingView;

	Container contentPanel;
	
	/**
	 * List of app items
	 */
	private PhotoSet  statusList;
    private CallbackThread refreshThread;
    private CacheLoaderThread appsLoader;
    
    Font messageFont;
    AppScreen self = this;
	
	public AppScreen(BrowserController controller) {
		this.controller = controller;
		localStrings = controller.bundle.getStringTable("appScreen", controller.getLanguage());
		
		statusList = new PhotoSet();
		AppScreen self = this;
		self.getStyle().setBgColor(0);
		
		this.setLayout(new BorderLayoutManager());
		
		
		AppScreen screen = this;
		Container topPanel = controller.createPageForm(this.localStrings.get("screenName").toString());
		
		
		topPanel.getStyle().setBgTransparency(0);
		topPanel.getStyle().setPaddingAll(0, 0, 0, 0);
		topPanel.getStyle().setMarginAll(0, 0, 0, 0);
		this.addToRegion("North", topPanel);
		
		// Handle loading view
		loadingView = new Label(this.controller.generalStrings.get("loading").toString());
		// Normal and selected styles get the same black background, white text, empty border and
		// font, so the label looks the same when focused.
		loadingView.getSelectedStyle().setBgColor(0);
		loadingView.getStyle().setBgColor(0);
		loadingView.getStyle().setFgColor(0xFFFFFF);
		loadingView.getSelectedStyle().setFgColor(0xFFFFFF);
		loadingView.getStyle().setBorder(ColorUtil.createEmpty());
		loadingView.getSelectedStyle().setBorder(ColorUtil.createEmpty());
		loadingView.getStyle().setFont(this.controller.bundle.getFont("hiveaMessageFont"));
		loadingView.getSelectedStyle().setFont(this.controller.bundle.getFont("hiveaMessageFont"));
		this.addToRegion("South", loadingView);
        messageFont = controller.bundle.getFont(AppConfig.APPS_FONT_KEY);
        
        //create Container
        contentPanel = new Container();
		this.addToRegion("Center", contentPanel);
        

		backCommands = new MenuItem[1];
		backCommands[0] = new MenuItem(this.localStrings.get("back").toString(), 1);
		for (int i = 0; i < backCommands.length; i++) {
			screen.addCommand(this.backCommands[i]);
		}
		
		
		this.addCommandListener((ItemEventHandler) this);
    	
		// Both threads start as soon as the screen is built: the refresh thread at priority 10,
		// the highest Java allows, and the loader at 1, the lowest.
		refreshThread = new CallbackThread(this, 0, 10);
		refreshThread.setPriority(10);
    	refreshThread.start();
    	
    	appsLoader = new CacheLoaderThread(controller, "apps");
    	appsLoader.setPriority(1);
    	appsLoader.start();
    }
	

	
	/**
	 * Items with id 0 open a built-in feature chosen by a substring of their URL. Items with id 1
	 * open an external page. Any other id does nothing.
	 */
	private void handleItemAction(int itemIndex){
		MediaItem selectedItem = (MediaItem)statusList.elementAt(itemIndex);
		if(selectedItem.getId() == 0){
			if (selectedItem.getUrl().indexOf("Twitter") >= 0) {
                addToRegion("South", this.loadingView);
                ThemedScrollBarBase dialog = new ThemedScrollBarBase();
                UIManager.getInstance().setLook(dialog);
                setOutTransition(Transitions.create(0, false, 500));
                
                // The controller must be set before showTwitterLogin, which reads the controller's
                // language.
                TwitterNavigator.getInstance().setController(controller);
                TwitterNavigator.getInstance().showTwitterLogin();
                removeComponent(loadingView);
                TwitterNavigator.getInstance().submitTweet();
				return;
			}	
			else if (selectedItem.getUrl().indexOf("Flickr") >= 0) { 
				addToRegion("South", this.loadingView);
                ThemedScrollBarBase dialog = new ThemedScrollBarBase();
                UIManager.getInstance().setLook(dialog);
                FlickrNavigator.getInstance().controller = controller;
                FlickrNavigator.getInstance().showFlickrLogin();
                removeComponent(loadingView);
                FlickrNavigator.getInstance().start();
				return;
			}

			else if(selectedItem.getUrl().indexOf("File Browser") >=0){
				controller.pageView = new FileBrowser2(controller, controller.dialogAlert);
				BrowserController.redrawScreen(controller.pageView);
				return;
			}
		}else if(selectedItem.getId() == 1){
			// With userId 42, language "en" and value "7" this gives
			// REDIRECT_URL?id=42&wh=apps&lc=en&ld=7. The values are appended as they are.
			String verifyUrl = AppConfig.REDIRECT_URL + "?id=" + controller.userId + "&wh=" + "apps" + "&lc=" + controller.getLanguage() + "&ld=" + selectedItem.getValue();
			controller.openExternalUrl(verifyUrl);
		}
	}
	
	
	public final void handle(CommandEvent ev) {
		if  (ev.getValue() instanceof MenuItem ) {
			if (ev.getCommand().getId() == 1) {
				controller.setCurrentScreen(controller.dialogAlert);
				return;
			}
		}else if(ev.getValue() instanceof Button){
			Button keyEvent = (Button) ev.getValue();
			// Position in contentPanel, used directly as the statusList index.
			int index = contentPanel.getComponentIndex(keyEvent);
			handleItemAction(index);
			
		}
		
	}
	
	private void showFallback() {
		// runLater queues the task on the UI thread, so this can be called from whatever thread
		// runs onResize.
		Display.getInstance().runLater(new FallbackTask(this));
	}


	public final void onResize(int w, int h) {
		// The loading task is queued first, before the network call, and the API client is created
		// on first use.
		Display.getInstance().runLater(new LoadingTask(this));
		if (controller.apiClient == null) {
			controller.apiClient = new ApiClient(controller);
		}
		currentUrl = controller.apiClient.getApps2(w, h);
		if(currentUrl == null){
			showFallback();
			return;
		}
        // The instance is requested but not kept; parseCharacters is called on the class.
        ResourceParser.getInstance();
		fetchedStatuses = ResourceParser.parseCharacters(currentUrl);
        if (fetchedStatuses == null || fetchedStatuses.size() == 0) {
        	showFallback();
        	return;
        }
        statusList.addAll(fetchedStatuses);
        
        
        // Queued only after statusList has the new items.
        Display.getInstance().runLater(new ListReadyTask(this));
    }
	
   /**
    * Fetched app items
    */
    PhotoSet fetchedStatuses;
    
    public final void onItemSelected(Component c) {
    	int currentIndex = contentPanel.getComponentIndex(c);
    	// Selecting index 2 while lastSelectedIndex is 0 only records 2. Selecting 2 again opens
    	// the item.
    	if(lastSelectedIndex == currentIndex){
    		handleItemAction(currentIndex);
    	}else{
			lastSelectedIndex = currentIndex;
    	}
    }


	public final void onItemUnselected(Component component) {
		
	}
	
}
