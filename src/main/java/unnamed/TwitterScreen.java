/*
 * Adds to the screen a label with the twitter_small image taken from the navigator's Twitter
 * account.
 */
package unnamed;

public class TwitterScreen extends Screen {

    public TwitterScreen(String title) {
        super(title);

        String logoPath="twitter_small";
        Image logo = TwitterNavigator.getInstance().getTwitterAccount().getImage(logoPath);
        TwitterScreen screen = this;
        screen.addComponent(new Label(logo));
    }
}
