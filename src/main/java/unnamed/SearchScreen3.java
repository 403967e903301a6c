/*
 * Dialog that shows a logo above a text field and opens a web search for the field's text. The
 * constructor sizes the box from the parent screen, places both children by hand around its middle
 * and adds go and back soft keys. Go, or game action 8, builds a query URL from the
 * percent-encoded text, passes it to the controller's openExternalUrl and closes the dialog; back
 * only closes it.
 */
package unnamed;

import com.zenrivo.controller.BrowserController;
import java.io.IOException;
import java.util.Hashtable;

/**
 * DialogBox with a search field under a logo. Go, or game action 8, opens a web search for
 * the field text in an external browser.
 */
public final class SearchScreen3 extends DialogBox implements ItemEventHandler {

	/**
	 * Reference to the main BrowserController class
	 */
	private BrowserController controller;
	/**
	 * Previous displayed form
	 */
	private Screen previousScreen;
	/**
	 * Size of the mini-form
	 */
	private int boxHeight = 120;
	/**
	 * Set in the constructor to the parent screen width minus 40, e.g. 200 for a width of 240.
	 */
	private int boxWidth = 100;
	private TextField searchField;
	private Image logo;
	private MenuItem[] softKeys;
	private Hashtable screenStrings;

    public SearchScreen3(BrowserController controller, Screen parent) {

		this.controller = controller;
		this.previousScreen = parent;
        try {
			this.logo = Image.load("/resources/google.png");
        } catch(IOException ex) {}
		this.screenStrings = controller.bundle.loadStrings("searchScreen", controller.getLanguage());

		this.getStyle().setBorderColor(0xffffff);
		this.getStyle().setBorderWidth(0);
		this.getStyle().setAlignment((byte) 6);
		// A parent shorter than 120 pixels shrinks the box to its height minus 30, e.g. a height
		// of 100 gives 70.
		if (this.previousScreen.getScreenHeight() < this.boxHeight) this.boxHeight = this.previousScreen.getScreenHeight() - 30;
		this.boxWidth = this.previousScreen.getScreenWidth() - 40;

		this.setLayout(new ScaleLayout(this.boxWidth, this.boxHeight));
			
		this.searchField = new TextField("");
		this.searchField.setEditable(true);
		Font font = controller.bundle.getFont("hiveaMessageFont");
		int charWidth = font.charWidth(TextField.getMaskChar());
		// The column count fits the box at the mask character's width with two columns to spare,
		// e.g. 200 / 8 - 2 = 23.
		int destColumns = this.boxWidth / charWidth - 2;
		this.searchField.setColumns(destColumns);
		this.searchField.getFocusStyle().setFont(font);
		this.searchField.getStyle().setFont(font);
		this.searchField.getStyle().setBackground(ColorUtil.makeColor(5, 5, 0xffffff));
		this.searchField.getFocusStyle().setBackground(ColorUtil.makeColor(5, 5, 0xffffff));

		int x = this.boxWidth / 2 - this.searchField.getWidth() / 2;
		// The field is centred horizontally, and its top sits 10 pixels below a vertically centred
		// position; the logo is placed 30 pixels above that centred position.
		int y = this.boxHeight / 2 - this.searchField.getHeight() / 2 + 10;
		this.searchField.setX(x);
		this.searchField.setY(y);
		this.addChild(this.searchField);

		Label logoLabel = new Label(this.logo);
		logoLabel.getStyle().setSpacing(0);
		logoLabel.getStyle().setBackground(ColorUtil.getDefaultColor());
		x = this.boxWidth / 2 - this.logo.getWidth() / 2;
		y = this.boxHeight / 2 - this.searchField.getHeight() / 2 - 30;
		logoLabel.setX(x);
		logoLabel.setY(y);
		this.addChild(logoLabel);

		this.softKeys = new MenuItem[2];
		// Go has type 1 and back has type 2; handle() matches on these types, so the array order
		// does not affect them.
		this.softKeys[1] = new MenuItem(this.screenStrings.get("go").toString(), 1);
		this.softKeys[0] = new MenuItem(this.screenStrings.get("back").toString(), 2);
		
	 	for (int i = 0; i < this.softKeys.length; i++) this.addCommand(this.softKeys[i]);

		this.addListener((ItemEventHandler) this);
	}

	public final void handleKeyPressed(int keyCode) {
		
		int keyId;
		
		keyId = Display.getInstance().getGameAction(keyCode);
		if (8 == keyId) {
			this.runSearch();
			this.close();
        } else super.handleKeyPressed(keyCode);
	}

    public final void paintBackground() {
		
		int top, bottom, left, right;
		
		// Top equals bottom and left equals right, each being half of the parent's spare height or
		// width, e.g. 320 / 2 - 120 / 2 = 100.
		top = this.previousScreen.getScreenHeight() / 2 - this.boxHeight / 2;
		bottom = this.previousScreen.getScreenHeight() / 2 - this.boxHeight / 2;
		left = this.previousScreen.getScreenWidth() / 2 - this.boxWidth / 2;
		right = this.previousScreen.getScreenWidth() / 2 - this.boxWidth / 2;
        this.setBounds(top, bottom, left, right, false);
	}

	private void runSearch() {
		
		StringBuffer searchBuffer;
		String url, key;

		key = this.searchField.getText();
		searchBuffer = new StringBuffer();
		// The text is percent-encoded with FlickrUrls.urlEncode, which keeps only ASCII letters
		// and digits unchanged.
		searchBuffer.append("http://www.google.com/search?q=");
		searchBuffer.append(FlickrUrls.urlEncode(key));
		url = searchBuffer.toString();
		this.controller.openExternalUrl(url);
	}

	/**
	 * Runs the search for the field text (RefreshCommandListener calls it).
	 */
	final void submitSearch() {
		runSearch();
	}

	/**
	 * Command handler
	 */
    public final void handle(CommandEvent evt) {
		
		if (evt.getValue() instanceof MenuItem) {
			if (evt.getLabel().getType() == 1) {
				this.runSearch();
				this.close();
			} else if (evt.getLabel().getType() == 2) {
				this.close();
			}
		}
	}
}
