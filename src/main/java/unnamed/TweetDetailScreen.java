/*
 * A vertical container of two left-aligned labels: a count label that starts at "0" and a message
 * label whose text is set once in the constructor.
 */
package unnamed;

public class TweetDetailScreen extends Container {
	
	private Label countLabel = new Label ("0");
	private Label messageLabel = new Label("");
	
	public TweetDetailScreen (String message) {
		setLayout(new BoxLayout(2));
		countLabel.setAlignment(4);
		messageLabel.setAlignment(4);
		messageLabel.setText(message);
		
		countLabel.getLayout ().setPadding (0);
		messageLabel.getLayout ().setPadding (0);
		addItem (countLabel);
		addItem (messageLabel);
		setFocusable(true);
		setScrollable(true);
		setName("TweetDetail");
		getBackground().setColor(0xbbccdd);
	}
	
	/**
	 * setMessage changes the count label rather than the message label, so after construction the
	 * message label keeps its constructor text.
	 */
	public final void setMessage(String message) {
		countLabel.setText(message);
	}

	/**
	 * Delegates to setMessage, so it also changes only the count label.
	 */
	public final void setText(String text) {
		setMessage(text);
	}
}
