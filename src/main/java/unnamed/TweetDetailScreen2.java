/*
 * Focusable titled screen that shows an image to the west of its text in a border layout. OK and
 * fire key presses send the text to the dispatcher registered through setListener.
 */
package unnamed;

public final class TweetDetailScreen2 extends Container {

    private Image image;

    private String text;

    private Dispatcher listener;

    public TweetDetailScreen2(Image image, String text) {

        this.image = image;
        this.text = text;

        setLayout(new BorderLayoutManager()); // -> place to img and text separately

        Label label_img = new Label(this.image);

        add("West", label_img);

        Label label_txt = new Label(this.text);

        label_img.getStyle().setAlignment(0);
        label_txt.getStyle().setAlignment(0);

        add("Center", label_txt);

        setTitle("TweetDetail");
        setTitleVisible(true);

        setFocusable(true);

        getColors().setBackground(0xBBCCDD);
    }

    public final void setListener(Dispatcher listener) {

        this.listener = listener;
    }

    /**
     * Keys -5 and 8 reach the container first, then hand the text to the listener, so setListener
     * must be called before any such key arrives.
     */
    public final void handleKey(int key) {

        super.handleKey(key);

        if(key == -5 || key ==8) listener.handle(text); // OK-key or  center-fire
    }
}
