/*
 * Shows one tweet as a focusable panel, with its text and a meta line stacked in the centre. When
 * credentials exist, setData also adds reply and retweet buttons, plus delete for the author only,
 * in a container on the East side.
 */
package unnamed;

public final class TweetDetailPanel2 extends Container {

	private TweetItem tweet;
	private WrappingTextArea textLabel = new WrappingTextArea("");
	private Label metaLabel = new Label("");
	
	public Container actionPanel = null;
	
	/**
	 * Both labels are transparent and the text area is unfocusable, so the panel itself takes
	 * focus and shows its selected background colour.
	 */
	public TweetDetailPanel2() {
		super();
		this.setLayout( new BorderLayoutManager() );
		final Container labelPanel = new Container( new BoxLayout(2) );
		labelPanel.addComponent(textLabel);
		labelPanel.addComponent(metaLabel);
		this.addComponent("Center",labelPanel);
		textLabel.setStyleName("");
		textLabel.setFocusable(false);
		textLabel.getStyle().setTransparency(0);
		metaLabel.getStyle().setTransparency(0);
		this.setStyleName("TweetDetail");
		this.setEnabled(true);
		this.setFocusable(true);
		this.getSelectedStyle().setBgColor(0xBBCCDD);
	}
	
	/**
	 * Other types are ignored. Each call with credentials builds new buttons and adds another
	 * container under East; nothing here removes an earlier one.
	 */
	public void setData(Object data) {
		if (data instanceof TweetItem) {
			this.tweet = (TweetItem) data;
			this.textLabel.setText(this.tweet.tweetText);
			// Builds "<timeAgoFromAsctime(avatarUrl)> from <extractText(userName)>", passing the
			// fields as stored.
			this.metaLabel.setText(ResultHandler.timeAgoFromAsctime(this.tweet.avatarUrl) + " from " + ResultHandler.extractText(this.tweet.userName));
			if( Credentials.hasCredentials() ) {
				final Button replyButton = new Button("");
				replyButton.setIcon( TwitterNavigator.getInstance().getTwitterAccount().getImage("reply") );
				replyButton.setFocusable(true);
				replyButton.setEnabled(true);
				replyButton.addActionListener( new MentionCommand(TweetDetailPanel2.this) );
				final Button retweetButton = new Button("");
				retweetButton.setIcon( TwitterNavigator.getInstance().getTwitterAccount().getImage("retweet") );
				retweetButton.setFocusable(true);
				retweetButton.setEnabled(true);
				retweetButton.addActionListener( new RetweetCommand(TweetDetailPanel2.this) );
				replyButton.setStyleName("");
				retweetButton.setStyleName("");
				replyButton.getStyle().setBgColor(0xFFFFFF);
				retweetButton.getStyle().setBgColor(0xFFFFFF);
				final Container actions = new Container();
				actions.setLayout( new BoxLayout(2));
				actions.addComponent(replyButton);
				actions.addComponent(retweetButton);
				// The callback and delete button are created even when the button is not shown.
				final ResultCallback3 deleteCallback = new ResultCallback3(this);
				final Button deleteButton = new Button( TwitterNavigator.getInstance().getTwitterAccount().getImage("delete") );
				deleteButton.setStyleName("");
				deleteButton.getStyle().setBgColor(0xFFFFFF);
				deleteButton.addActionListener( new DeleteCommand(this, deleteCallback) );
				// only the author may delete the tweet
				if( tweet.user.title.equals(Credentials.user) ) {
					// tweet.user.title must be non-null, since equals is called on it.
					actions.addComponent(deleteButton);
				}
				this.addComponent("East",actions);
			}
		}
	}
	
	protected void onEnter() {
		super.onEnter();
	}

	protected void onExit() {
		super.onExit();
	}

	/**
	 * Returns null until setData has accepted a TweetItem.
	 */
	static TweetItem getTweet(TweetDetailPanel2 panel) {
		return panel.tweet;
	}
}
