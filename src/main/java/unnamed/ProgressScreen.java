package unnamed;

import com.zenrivo.controller.AppController;
import java.io.IOException;
import java.util.Hashtable;

/**
 * Screen which displays a paged list of music entries that can be downloaded.
 */
public final class ProgressScreen extends Screen implements ItemEventHandler {
    /** Reference to the client. */
    private AppController controller;
    
    /** List that displays the entries of the current page. */
    private ListBox trackList;
    
    /** Screen option buttons: back, download, previous and next. */
    private MenuItem[] commandButtons;
    
    /**
     * Entries parsed from the search result. These are populated one by one to
     * display in the list.
     */
    private ImageList songs;
    
    /**
     * Images built for each entry. These are painted, populated and
     * added one by one when displaying information in the list.
     */
    private ImageList coverImages;
    
    /**
     * Raw search result of the current page.
     */
    private String searchResult;
    
    /**
     * Current page number, starting at 1.
     */
    private int pageNumber = 1;
    
    /**
     * Number of entries per page.
     * <code> > 0</code>
     */
    private int pageSize;
    
    /**
     * Computed page offset.
     * @see pageNumber
     */
    private int pageOffset = 0;
    
    /**
     * Container that contains the entries found in one page. Only those entries are
     * updated each time you change page.
     */
    private Container pageContainer;
    
    /** Number of pages available. >= 1 */
    private int pageCount = 1;

    private Hashtable strings;

    public ProgressScreen(AppController client) {
        super();
        this.controller = client;
        // Page arithmetic divides by pageSize, so gridColumns must be greater than zero.
        pageSize = AppConfig.gridColumns;
        strings = controller.resources.loadStrings("musicScreen", controller.getLanguage());

        // Build and add UI panels
        getStyle().setPadding(0);
        setLayout(new BorderLayoutManager());
        Container top = controller.buildPage(strings.get("screenName").toString());
        top.getStyle().setAlignment(0);
        top.getStyle().setMargin(0, 0, 0, 0);
        top.getStyle().setBorder(0, 0, 0, 0);

        setTitleVisible(false);
        setRegion("North", top);
        loadPage(pageOffset, pageSize);

        // Add UI-command buttons
        commandButtons = new MenuItem[4];
        commandButtons[0] = new MenuItem(strings.get("back").toString(), 1);
                commandButtons[1] = new MenuItem(strings.get("download").toString(), 2);
                // Each button's id is its array index plus one. addCommand runs in array order:
                // back, download, previous, next.
                commandButtons[3] = new MenuItem(strings.get("next").toString(), 4);
                commandButtons[2] = new MenuItem(strings.get("previous").toString(), 3);
	    for (int i = 0; i < commandButtons.length; i++)
            {
		addCommand(commandButtons[i]);
            }        
                setActionHandler(this);
    }
    /**
     * Moves the offset by one page, within page 1 and pageCount. The revalidate acts on the
     * container that loadPage has just created.
     */
    private void turnPage(boolean next) 
    {
		if (next) 
		{
			if (pageNumber < pageCount) 
			{
				pageOffset += pageSize;
				loadPage(pageOffset, pageSize);
				pageContainer.revalidate();
				pageNumber++;
			}
		} 
		else if (pageNumber > 1) 
		{
			pageOffset -= pageSize;
			loadPage(pageOffset, pageSize);
			pageContainer.revalidate();
			pageNumber--;
		}
    }
    
    /**
     * The old page is removed first. If the fetch returns null, nothing replaces it.
     */
    private void loadPage(int offset, int maximum) 
    {        
    	if (pageContainer != null)
    	{
    		removeRegion(pageContainer);
    	}
        pageContainer = new Container(new BorderLayoutManager());
        trackList = new ListBox();
        trackList.setListener(new ChoiceItem(this));
        trackList.getStyle().setAlignment(0);
        trackList.getStyle().setTheme(Theme.current());
        trackList.getStyle().setMargin(0, 0, 0, 0);
        trackList.getStyle().setBorder(0, 0, 0, 0);
        // Search for the available entries
        if (controller.updateChecker == null) 
        {
            controller.updateChecker = new ServerApi(controller);
        }
        searchResult = controller.updateChecker.fetchCategoryDetails("all", offset, maximum);
        if (searchResult == null) 
        {
            return;
        }
        ResponseParser parser = new ResponseParser();
        songs = parser.parseEntries(searchResult);
                int numberFound;
                // The first parsed entry's expiresIn is read as the total number of matches.
                Credentials testCred = songs.size() > 0 ? ((Credentials) songs.get(0)) : null;
                numberFound  = testCred != null ? testCred.getExpiresIn() : 0;
                String tot=String.valueOf(numberFound)+strings.get("musicFound").toString();
                Label message = new Label(tot);
                message.getStyle().setAlignment(0);
                message.getStyle().setColor(0xffffff);
                message.getTextStyle().setColor( 0xffffff);
                message.getStyle().setBorder(0, 0, 0, 0);
                message.getStyle().setMargin(0,0,5,0);
                message.getStyle().setFont(controller.resources.getFont("hiveaMessageFont"));
                pageContainer.setRegion("North", message);
                // Rounds the page count up. For example, 23 matches with pageSize 5 give 5 pages,
                // and 20 give 4. Zero matches give 0.
                if ((numberFound % pageSize) == 0)
                {
                    pageCount = numberFound/pageSize;
                }
                else
                {
                    pageCount = (numberFound/pageSize) + 1;
                }


    // Fill the image collection with the available entries
    coverImages = new ImageList();
		Credentials headers= new Credentials();
                headers.setKey(controller.strings.get("waptonet").toString());
                headers.setToken("MusicPartner.example");
                // This header entry takes index 0. handleCommand and onHide treat row 0 as the
                // affiliate link.
                songs.add(0, headers);
		if (songs != null && songs.size() > 0) 
		{			
			// Image i is built from entry i and appended as row i, so a selected row index can be
			// used directly on songs.
			for (int i = 0; i < songs.size(); i++)
			{
					coverImages.add(buildCoverImages((Credentials) songs.get(i)));
                                        trackList.append(coverImages.get(i));
			}
		}

    // Add the requested list information
    pageContainer.setRegion("Center",trackList);
                this.setRegion("Center",pageContainer);
    }
    /**
     * Creates a set of images based on the information found in the list
     * displayed.
     *
     * @param entry Song's information
     * @return A set of new images created from the given entry
     */
    private Image[] buildCoverImages(Credentials entry) {
        // Slot 0 uses the lft1/C1/RT1 pieces and slot 1 the lft2/C2/RT2 pieces. If loading fails,
        // both slots stay null.
        Image[] images = new Image[2];
        try {

            Image top_lft = Image.load("/resources/pList_lft1.png");
            Image bt_lft = Image.load("/resources/pList_lft2.png");
            Image top_mid = Image.load("/resources/pList_C1.png");
            Image bt_mid = Image.load("/resources/pList_C2.png");
            Image top_right = Image.load("/resources/pList_RT1.png");
            Image bt_right = Image.load("/resources/pList_RT2.png");

            Image top = Image.createImage(this.getWidth() - 20, top_lft.getHeight(), 0);
            Image bottom = Image.createImage(this.getWidth() - 20, top_lft.getHeight(), 0);

            GraphicsCanvas gx = top.getContext();
            GraphicsCanvas gx2 = bottom.getContext();

            gx.setFont(controller.resources.getFont(AppConfig.musicListStyle));
            gx2.setFont(controller.resources.getFont(AppConfig.musicListStyle));

            // Width of the stretched middle piece. For example, a 240 px screen with 10 px edge
            // pieces gives 240-20-10-10 = 200.
            int space = (this.getWidth() - 20 - bt_right.getWidth() - top_lft.getWidth());
            int column = 0;

            // Selected-state-free row: left edge, stretched middle with texts, right edge
            gx.drawLabel(top_lft, column, 0);
            column += top_lft.getWidth();
            gx.drawLabel(top_mid.crop(space, top_mid.getHeight()), column, 0);
            gx.setColor(0xffffff);
            // Token text at y 8, key text at y 30, both 5 px into the middle piece.
            gx.drawString(entry.getToken(), column + 5, 8);
            gx.setColor(0x2bbcff);
            gx.drawString(entry.getKey(), column + 5, 30);
            gx.drawLabel(top_right, column + space, 0);

            column = 0;
            gx2.drawLabel(bt_lft, column, 0);
            column += bt_lft.getWidth();
            gx2.drawLabel(bt_mid.crop(space, top_mid.getHeight()), column, 0);
            gx2.setColor(0xffffff);
            gx2.drawString(entry.getToken(), column + 5, 8);
            gx2.setColor(0x2bbcff);
            gx2.drawString(entry.getKey(), column + 5, 30);
            gx2.drawLabel(bt_right, column + space, 0);

            images[0] = top;
            images[1] = bottom;
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return images;
    }
    
    /**
     * Handles the screen commands: back, download, previous and next.
     * @param ae information about the command.
     */
    public void handleCommand(CommandEvent ae) {
        if (ae.getCommand().getId() == 1) 
        {
            controller.onScreenShown(controller.previousScreen);
        } 
        else if (ae.getCommand().getId() == 2)
        {
                        // Row 0 opens the affiliate URL. Any other row downloads its tokenSecret
                        // URL, with the file named from its key.
                        if(trackList.getItemCount() > 0)
                        {
                            int index;
                            if((index = trackList.getSelectedIndex())==0)
                            {
                                controller.openUrl(AppConfig.affiliateUrl);
                                return;
                            }
                            Credentials ch=(Credentials)songs.get(trackList.getSelectedIndex());
                            String downloadUrl=ch.getTokenSecret();
                            String extn="";
                            System.out.println(downloadUrl);
                            // Takes the extension from the last '.', so "song.mp3" gives ".mp3". A
                            // dot at position 0 is ignored.
                            index=downloadUrl.lastIndexOf('.');
                            if(index>0 && index>downloadUrl.lastIndexOf('/'))
                            {
                               extn=downloadUrl.substring(index);
                            }
                            controller.fileBrowser = new FileBrowserScreen(controller, controller.previousScreen,ch.getTokenSecret(), ch.getKey()+extn);
                            AppController.showAnimatedFast(controller.fileBrowser, false);  
                        }
        } 
        else if (ae.getCommand().getId() == 3) 
        {
			turnPage(false);
        } 
        else if (ae.getCommand().getId() == 4) 
        {
			turnPage(true);
        } 
    }
    
	/** Opens the link of the first entry when it is selected. */
	protected void onHide() {
		// Row 0 selected when the screen hides opens the affiliate link, just as the download
		// command does.
		if (trackList.getItemCount() > 0) {
			if (trackList.getSelectedIndex() == 0) {
				controller.openUrl(AppConfig.affiliateUrl);
			}			
		} 
		
		super.onHide();
	}


}
