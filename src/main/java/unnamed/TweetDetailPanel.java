/*
 * Shows one TweetItem or Message: an image label on the West, and in the Center a name label above
 * two non-focusable wrapping text areas for the text and a time/source line. setItem fills these
 * from the item and, for a TweetItem when Credentials.hasCredentials() is true, adds reply,
 * retweet and, for the signed-in user's own items, delete buttons on the East. refreshSource
 * recomputes the time line from the stored item, unregisterListener drops the image subscription,
 * and handleKey opens the author's timeline.
 */
package unnamed;

public final class TweetDetailPanel extends Container  {

    private Label userLabel = new Label("");
    private Label nameLabel = new Label("");
    private WrappingTextArea tweetText = new WrappingTextArea("");
    private WrappingTextArea sourceLabel = new WrappingTextArea("");
    /**
     * Holds the TweetItem or Message last passed to setItem; items of any other type leave it
     * unchanged.
     */
    public BaseData currentItem = null;
    private ContentListener itemListener;
    public Container auxPanel = null;
    /**
     * Passed through to AsyncImageLoader.unsubscribe when the panel unregisters.
     */
    public boolean subscribed = false;
    /**
     * When true, unregisterListener skips the image unsubscribe.
     */
    public boolean detached = false;
    public TweetDetailPanel() {
        setLayout(new BorderLayoutManager());
        this.add("West", userLabel);
        final Container textPanel = new Container(
        		new BoxLayout(2));
        
    	
        nameLabel.getStyle().setTransparency(0);
        userLabel.getStyle().setTransparency(0);
        tweetText.setName("");
        tweetText.setFocusable(false);
        tweetText.getStyle().setTransparency(0);
        sourceLabel.setName("");
        sourceLabel.setFocusable(false);
        sourceLabel.getStyle().setTransparency(0);
                
        textPanel.add(nameLabel);
        textPanel.add(tweetText);
        textPanel.add(sourceLabel);
        this.add("Center", textPanel);
        userLabel.setText("");
        
        // The label starts with the loader's default image; the ImageSelectListener made here is
        // the one unregisterListener later unsubscribes.
        Image im  = AsyncImageLoader.getInstance().getDefaultImage();
        userLabel.setImage(im);
        itemListener  = new ImageSelectListener(this);
        
        setName("TweetDetail");
        setVisible(true);
        setFocusable(true);
        getSelectedStyle().setBgColor(0xBBCCDD);
        
    }
    
    public final void setItem(Object item) {
    	Message msg;
    	TweetItem ti;
    	
    	
    	// Only TweetItem and Message update the labels; anything else leaves the previous content
    	// shown.
    	if (item instanceof TweetItem) {
    		 ti = (TweetItem)item;
    		 
    		 currentItem = ti;
    		nameLabel.setText(ti.user.title);
    		tweetText.setText(ti.tweetText);
    		// For a TweetItem the source line is timeAgoFromHttpDate(avatarUrl), then " from ",
    		// then extractText(userName).
    		sourceLabel.setText(ResultHandler.timeAgoFromHttpDate(ti.avatarUrl)+" from "+ResultHandler.extractText(ti.userName));
    	}
    	else if (item instanceof Message) {
    		 msg = (Message)item;
    		 currentItem  =msg;
    		nameLabel.setText(msg.sender.title);
    		tweetText.setText(msg.message);
    		// A Message line carries only the relative time taken from its text field.
    		sourceLabel.setText(ResultHandler.timeAgoFromHttpDate(msg.text));
    	}
    	TweetDetailPanel tihis = this;
    	
    	// Buttons are built only for a TweetItem while credentials exist, and each such call adds
    	// a fresh button container at East.
    	if (Credentials.hasCredentials()&& tihis.currentItem instanceof TweetItem)  {
    	
    	Button reply = new Button(""); 
    	reply.setName(TwitterNavigator.getInstance().getTwitterAccount().getLocalString("reply"));
    	reply.setFocusable(true);
    	reply.setVisible(true);
    	
    	Button retweet = new Button(""); 
    	retweet.setName(TwitterNavigator.getInstance().getTwitterAccount().getLocalString("retweet"));
    	retweet.setFocusable(true);
    	retweet.setVisible(true);
    	
    	
    	retweet.setName("");
    	reply.setName("");
    	
    	reply.getStyle().setBgColor(0xFFFFFF);
    	retweet.getStyle().setBgColor(0xFFFFFF);
    	
    	
    	Container beh = new Container();
    	beh.setLayout(new BoxLayout(2));
    	
    	
    	
    	beh.add(reply);
    	beh.add( retweet);

    	
    	
    	
    	// Each handler is given this panel; the delete handler also receives a RequestCallback
    	// built on it.
    	reply.addListener(new MentionListener(tihis));
    	retweet.addListener(new RetweetHandler(tihis));
    	RequestCallback cb  = new RequestCallback(tihis);
    	Button deleteButton = new Button(TwitterNavigator.getInstance().getTwitterAccount().getLocalString("delete"));
    	deleteButton.setName("");
    	deleteButton.getStyle().setBgColor(0xFFFFFF);
    	deleteButton.addListener(new TaskEventHandler(tihis, cb));
    	// Delete is offered only when the item's user title equals Credentials.user exactly,
    	// because String.equals is case-sensitive.
    	if (((TweetItem)tihis.currentItem).user.title.equals(Credentials.user))

    		beh.add(deleteButton);
    	
    	tihis.add("East",  beh);    
    	}
    	
            }
    
    /**
     * Refreshes the time and source line of the current item
     */
    public final void refreshSource() {
    	// Uses the same formulas as setItem, so only the elapsed-time part changes; for a null
    	// currentItem or any other type nothing is updated.
    	if (currentItem instanceof TweetItem) {
    		sourceLabel.setText(ResultHandler.timeAgoFromHttpDate(((TweetItem)currentItem).avatarUrl)+
                " from "+ResultHandler.extractText(((TweetItem)currentItem).userName));
    	}
    	else if (currentItem instanceof Message) {
    		sourceLabel.setText(ResultHandler.timeAgoFromHttpDate(((Message)currentItem).text));
    		
    	}
    }
    
    
    protected final void onExit() {
    	super.onExit();
    }
    
    protected final void onHide() {
    	super.onHide();
    		
    }
    protected final void unregisterListener() {
    	
    	// The unsubscribe runs only when the panel is not detached and DebugFlags.enabled is set;
    	// super.unregisterListener runs in every case.
    	if (!detached) {
    	{
		    	if (this.currentItem instanceof TweetItem) {
		        	TweetItem ti = (TweetItem)this.currentItem;
		        	if (DebugFlags.enabled) {
		        		AsyncImageLoader.getInstance().unsubscribe(ti.user.url, itemListener, subscribed);
		        	}
		        	
		        }
		        if (this.currentItem instanceof Message) {
		        	Message ti = (Message)this.currentItem;
		        	if (DebugFlags.enabled) {
		        		AsyncImageLoader.getInstance().unsubscribe(ti.sender.url, itemListener, subscribed);
		        	}
		        }
    		}
    	}
        
        super.unregisterListener();
    }

   
    public final void handleKey(final int keyCode) {
        // Only a TweetItem responds, and only to key codes -5 and 8; Message items ignore every
        // key here.
        if ((keyCode == -5 || keyCode == 8) && currentItem instanceof TweetItem) {
        	TwitterNavigator.getInstance().showUserTimeline((TweetItem)currentItem);
        }
    }

    /**
     * Package-level accessor for the private image label.
     */
    static Label getUserLabel(TweetDetailPanel panel) {
        return panel.userLabel;
    }

}
