package unnamed;

import com.zenrivo.controller.BrowserController;
import java.util.Hashtable;

/**
 * The topics of one info category, in pages like the category list (InfoScreen). Rows are drawn by
 * ListItemRenderer from the info bundle's three-piece row images; opening a topic shows it in
 * InfoDetailScreen. (SearchResultsScreen is the other version's topics screen.)
 */
public final class AboutScreen extends Screen implements ItemEventHandler, SizeListener, DimensionListener {
	BrowserController controller;
	private String category;
	private Hashtable strings;
	private MenuItem[] commands;
	ListBox itemBuilder;
	PhotoSet items;
	Label statusLabel;
	/** Row pieces: left, middle and right, plain and selected. */
	Image loadingLabel;
	Image thumbnail;
	Image titleLabel;
	Image countLabel;
	Image contentImage;
	Image footerLabel;
	int pageOffset;
	int pageSize;
	private int totalCount;
	private CallbackThread pager;

	public AboutScreen(BrowserController controller, String category) {
		this.controller = controller;
		this.category = category;
		// totalCount starts at the page size so the first page is requested.
		this.pageSize = AppConfig.SPACING;
		this.totalCount = AppConfig.SPACING;
		this.pageOffset = 0;
		this.strings = controller.bundle.getStrings("infoCategoryScreen", controller.getLanguage());
		this.getStyle().setBgColor(0);
		this.setLayout(new BorderLayoutManager());
		Container header = controller.createPageForm(category);
		header.getStyle().setMargin(0, 0, 0, 0);
		header.getStyle().setPadding(0, 0, 0, 0);
		this.setScrollable(false);
		this.addChild("North", header);

		this.loadingLabel = controller.formData.getImage("left");
		this.thumbnail = controller.formData.getImage("bg");
		this.titleLabel = controller.formData.getImage("right");
		this.countLabel = controller.formData.getImage("left_s");
		this.contentImage = controller.formData.getImage("bg_s");
		this.footerLabel = controller.formData.getImage("right_s");

		this.itemBuilder = new ListBox();
		this.itemBuilder.setItemFactory(new ListItemRenderer(this, this));
		this.itemBuilder.setDimensionListener(this);
		this.addChild("Center", this.itemBuilder);

		this.statusLabel = new Label(controller.generalStrings.get("loading").toString());
		this.statusLabel.getStyle().setFgColor(0xffffff);
		this.statusLabel.getStyle().setFont(controller.bundle.getFont("hiveaMessageFont"));
		this.addChild("South", this.statusLabel);

		this.commands = new MenuItem[2];
		this.commands[0] = new MenuItem(this.strings.get("back").toString(), 1);
		this.commands[1] = new MenuItem(this.strings.get("read").toString(), 4);
		for (int i = 0; i < this.commands.length; i++) {
			this.addCommand(this.commands[i]);
		}
		this.addCommandListener((ItemEventHandler) this);

		this.pager = new CallbackThread(this, this.pageOffset, this.pageSize);
		this.pager.setPriority(Thread.MAX_PRIORITY);
		this.pager.start();
	}

	/**
	 * Fetches one page of topics; the first one's id carries the total. On a null reply or an
	 * empty parse only the status text changes, and the next call asks for the same offset.
	 */
	public final void onResize(int offset, int count) {
		if (controller.apiClient == null) {
			controller.apiClient = new ApiClient(controller);
		}
		if (totalCount <= pageOffset) {
			Display.getInstance().callSerially(new LoadingHideTask(this));
			return;
		}
		String reply = controller.apiClient.getFeaturedList(category, offset, count);
		if (reply == null) {
			statusLabel.setText(controller.generalStrings.get("error").toString());
			return;
		}
		items = ResourceParser.parseSprites(reply);
		if (items.size() == 0) {
			statusLabel.setText(controller.generalStrings.get("error").toString());
			return;
		}
		totalCount = ((CommandInfo) items.get(0)).getId();
		Display.getInstance().callSerially(new ResultsLoader(this));
		pageOffset += pageSize;
	}

	private void openSelected() {
		if (itemBuilder.size() > 0) {
			CommandInfo topic = (CommandInfo) itemBuilder.getModel().get(itemBuilder.getSelectedIndex());
			controller.alertScreen = new InfoDetailScreen(controller, topic);
			BrowserController.refreshScreen(controller.alertScreen);
		}
	}

	private void loadNextPage() {
		if (pager != null && pager.isAlive()) {
			return;
		}
		if (totalCount <= pageOffset) {
			new LoadingHideTask(this).run();
			return;
		}
		if (!containsChild(statusLabel)) {
			statusLabel.setText(controller.generalStrings.get("loading").toString());
			addChild("South", statusLabel);
			repaint();
		}
		pager = new CallbackThread(this, pageOffset, pageSize);
		pager.setPriority(Thread.MAX_PRIORITY);
		pager.start();
	}

	public final void handle(CommandEvent evt) {
		if (evt.getValue() instanceof MenuItem) {
			if (evt.getLabel().getId() == 1) {
				BrowserController.refreshScreen(controller.optionsScreen);
			} else if (evt.getLabel().getId() == 4) {
				openSelected();
			}
		}
	}

	/**
	 * Selecting the selected row again opens it; reaching the last row loads the next page.
	 */
	public final void onSizeChanged(int oldIndex, int newIndex) {
		if (oldIndex == newIndex) {
			openSelected();
		} else if (newIndex == itemBuilder.size() - 1) {
			loadNextPage();
		}
	}
}
