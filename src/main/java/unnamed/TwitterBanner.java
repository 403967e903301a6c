/*
 * Screen holding one label that shows the small banner image from the shared UI controller's
 * theme.
 */
package unnamed;

public class TwitterBanner extends Screen {

	public TwitterBanner(String name) {
		super(name);
		
		Image banner = TwitterUiController.getInstance().getTheme().getImage("twitter_small");
		
		addItem(new Label(banner));
	}
	
}
