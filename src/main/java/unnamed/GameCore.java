package unnamed;

import com.zenrivo.controller.BrowserController;
import java.util.Hashtable;

/**
 * The article opened from the news list: the news title, its image and the full text fetched by
 * the news id. The "newsDetailScreen" strings give the header and the back command. Back returns
 * to the news list. (NewsDetailScreen is the other version's article screen.)
 */
public final class GameCore extends Screen implements ItemEventHandler, SizeListener {
	private BrowserController controller;
	private ItemInfo item;
	private Hashtable strings;
	private MenuItem[] buttons;
	private Label messageLabel;
	private Label imageLabel;
	private WrappingTextArea text;
	private String body;
	private CallbackThread loaderThread;

	public GameCore(BrowserController controller, ItemInfo item) {
		this.controller = controller;
		this.item = item;
		this.strings = controller.bundle.loadStrings("newsDetailScreen", controller.getLanguage());
		this.getStyle().setBgColor(0);
		this.setLayout(new BorderLayoutManager());

		Container header = controller.createPageForm(this.strings.get("screenName").toString());
		header.getStyle().setMargin(0, 0, 0, 0);
		header.getStyle().setPadding(0, 0, 0, 0);
		this.setScrollable(false);
		this.addComponent("North", header);

		Label titleLabel = new Label(item.getAuthor());
		titleLabel.getStyle().setFont(controller.bundle.getFont("mainMenuFont"));
		titleLabel.getStyle().setFgColor(AppConfig.SECONDARY_COLOR);
		imageLabel = new Label();
		text = new WrappingTextArea();
		text.setRows(18);
		text.setEditable(false);
		text.getStyle().setFont(controller.bundle.getFont(AppConfig.MENU_FONT_KEY));
		text.getStyle().setBgColor(0);
		text.getStyle().setFgColor(0xffffff);
		Container panel = new Container(new BoxLayout(2));
		panel.addComponent(titleLabel);
		panel.addComponent(imageLabel);
		panel.addComponent(text);
		this.addComponent("Center", panel);

		messageLabel = new Label(controller.generalStrings.get("loading").toString());
		messageLabel.getStyle().setFgColor(0xffffff);
		messageLabel.getStyle().setFont(controller.bundle.getFont("hiveaMessageFont"));
		this.addComponent("South", messageLabel);

		this.buttons = new MenuItem[1];
		this.buttons[0] = new MenuItem(this.strings.get("back").toString(), 1);
		for (int i = 0; i < this.buttons.length; i++) {
			this.addCommand(this.buttons[i]);
		}
		this.addCommandListener((ItemEventHandler) this);
		this.loaderThread = new CallbackThread(this, 0, 0);
		this.loaderThread.setPriority(Thread.MAX_PRIORITY);
	}

	protected final void onShow() {
		super.onShow();
		if (!loaderThread.isAlive()) {
			loaderThread.start();
		}
	}

	public final void handle(CommandEvent e) {
		if (e.getValue() instanceof MenuItem && e.getLabel().getId() == 1) {
			BrowserController.refreshScreen(controller.startScreen);
		}
	}

	/**
	 * Runs on the loader thread: fetches the article text by the news id, then the news image
	 * scaled to the screen.
	 */
	public final void onResize(int width, int height) {
		if (controller.apiClient == null) {
			controller.apiClient = new ApiClient(controller);
		}
		String reply = controller.apiClient.getNewsAt2(item.getKind());
		if (reply == null) {
			messageLabel.setText(controller.generalStrings.get("error").toString());
			return;
		}
		body = ResourceParser.parseNames(reply).getValue();
		Display.getInstance().callSerially(new DelayedAction(this));
		Image image = HttpClient.getInstance().fetchImage(item.getTitle(), controller.getUserId(),
				controller.getLanguage(), getWidth() - 40, getHeight() / 5);
		if (image != null) {
			imageLabel.setIcon(image);
			revalidate();
		}
	}

	/**
	 * Runs on the UI thread (through DelayedAction) once the text has arrived.
	 */
	static void runDelayed(GameCore screen) {
		screen.text.setText(screen.body == null ? "" : screen.body);
		if (screen.contains(screen.messageLabel)) {
			screen.removeComponent(screen.messageLabel);
		}
		screen.revalidate();
	}
}
