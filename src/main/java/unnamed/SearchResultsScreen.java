package unnamed;

import com.zenrivo.controller.AppController;
import java.util.Hashtable;

public final class SearchResultsScreen extends Screen implements ItemEventHandler {
	private int scrollOffset;
	private int pageSize;
	private int pageCount;
	private int currentPage;
	private Container resultsPanel;
	private AppController controller;
	private String pageName;
	private ImageList searchResults;
	private ImageList rowList;
	private ListBox resultList;
	private MenuItem[] commands;
	private Hashtable labels;

	public SearchResultsScreen(final AppController controller, final String pageName) {
		super();
		this.currentPage = 1;
		this.controller = controller;
		this.pageName = pageName;
		this.pageSize = 10;
		this.scrollOffset = 0;
		this.pageCount = 1;
		this.labels = controller.resourceBundle.loadStrings("infoCategoryScreen",
				controller.getLanguage());
		this.setCommandListener((ItemEventHandler) this);
		this.getMargins().setGap(0);
		this.commands = new MenuItem[4];
		this.commands[0] = new MenuItem(this.labels.get("back").toString(), 1);
		this.commands[1] = new MenuItem(this.labels.get("previous").toString(), 2);
		this.commands[2] = new MenuItem(this.labels.get("next").toString(), 3);
		this.commands[3] = new MenuItem(this.labels.get("read").toString(), 4);
		for (int counter = 0; counter < this.commands.length; ++counter) {
			this.addMenuItem(this.commands[counter]);
		}
		this.setLayout(new BorderLayoutManager());
		final Container content = controller.buildPage(this.pageName);
		content.getMargins().setFillMode(0);
		content.getMargins().setPadding(0, 0, 0, 0);
		content.getMargins().setMargins(0, 0, 0, 0);
		this.setTitleVisible(false);
		this.addRegion("North", content);
		this.showResults(this.scrollOffset, this.pageSize);
	}

	private void turnPage(final boolean next) {
		if (next) {
			if (this.currentPage < this.pageCount) {
				this.scrollOffset += this.pageSize;
				this.showResults(this.scrollOffset, this.pageSize);
				this.resultsPanel.repaint();
				++this.currentPage;
			}
		} else if (this.currentPage > 1) {
			this.scrollOffset -= this.pageSize;
			this.showResults(this.scrollOffset, this.pageSize);
			this.resultsPanel.repaint();
			--this.currentPage;
		}
	}

	private void showResults(final int scrollOffset, final int pageSize) {
		if (this.resultsPanel != null && this.hasComponent((Component) this.resultsPanel)) {
			this.removeComponent(this.resultsPanel);
		}
		this.resultsPanel = new Container(new BorderLayoutManager());
		this.resultList = new ListBox();
		this.resultList.addListener(new ResultItemListener(this));
		this.resultList.getMargins().setFillMode(0);
		if (this.controller.updateChecker == null) {
			this.controller.updateChecker = new ServerApi(this.controller);
		}
		final String response;
		if ((response = this.controller.updateChecker.fetchCategoryInfo(this.pageName, scrollOffset,
				pageSize)) != null) {
			final ResponseParser resj = new ResponseParser();
			this.searchResults = resj.parseLinks(response);
			this.rowList = new ImageList();
			if (this.searchResults.size() > 0) {
				final Setting first = (Setting) this.searchResults.get(0);
				final int resultCount = first.getPriority();
				final Label info;
				(info = new Label(resultCount + this.labels.get("resultsFound").toString())).getMargins()
						.setFillMode(0);
				info.getMargins().setBackground(16777215);
				info.getStyle().setBackground(16777215);
				info.getMargins().setMargins(0, 0, 0, 0);
				info.getMargins().setPadding(0, 0, 5, 0);
				info.getMargins()
						.setFont(this.controller.resourceBundle.getFont("hiveaMessageFont"));
				this.resultsPanel.add("North", info);
				if (resultCount % pageSize == 0) {
					this.pageCount = resultCount / pageSize;
				} else {
					this.pageCount = resultCount / pageSize + 1;
				}
				for (int index = 0; index < this.searchResults.size(); ++index) {
					final Setting entry = (Setting) this.searchResults.get(index);
					final Image images[] = this.buildInfoDetailImage(entry.getKey());
					this.rowList.add(images);
					this.resultList.add(images);
				}
			}
			this.resultsPanel.add("Center", this.resultList);
			this.addRegion("Center", this.resultsPanel);
		}
	}

	// Builds the two row images (plain and selected) for one result, with the text drawn on both.
	private Image[] buildInfoDetailImage(final String text) {
		final Image[] images = new Image[2];
		final int width = this.getContentWidth() - 40;
		final Image left = this.controller.resourceBundle.getImage(Theme.rowLeft);
		final Image center = this.controller.resourceBundle.getImage(Theme.rowCenter);
		final Image right = this.controller.resourceBundle.getImage(Theme.rowRight);
		final Image selectedLeft = this.controller.resourceBundle.getImage(Theme.rowSelectedLeft);
		final Image selectedCenter = this.controller.resourceBundle.getImage(Theme.rowSelectedCenter);
		final Image selectedRight = this.controller.resourceBundle.getImage(Theme.rowSelectedRight);
		final Image fittedCenter = center.scale(width - left.getWidth() - right.getWidth(),
				center.getHeight());
		final Image fittedSelectedCenter = selectedCenter.scale(
				width - selectedLeft.getWidth() - selectedRight.getWidth(), selectedCenter.getHeight());
		images[0] = Image.createImage(width, left.getHeight(), 0);
		images[1] = Image.createImage(width, left.getHeight(), 0);
		final GraphicsCanvas plain = images[0].getGraphics();
		final GraphicsCanvas selected = images[1].getGraphics();
		plain.drawImage(left, 0, 0);
		selected.drawImage(selectedLeft, 0, 0);
		int x = 0 + left.getWidth();
		plain.drawImage(fittedCenter, x, 0);
		selected.drawImage(fittedSelectedCenter, x, 0);
		x += fittedCenter.getWidth();
		plain.drawImage(right, x, 0);
		selected.drawImage(selectedRight, x, 0);
		final Font font = this.controller.resourceBundle.getFont(Theme.rowFont);
		plain.setFont(font);
		selected.setFont(font);
		plain.setColor(Theme.rowTextColor);
		selected.setColor(Theme.rowTextColor);
		plain.drawString(text, 40, 6);
		selected.drawString(text, 40, 6);
		return images;
	}

	public final void onCommand(final CommandEvent evt) {
		if (evt.getPayload() instanceof MenuItem) {
			if (evt.getCommand().getId() == 1) {
				if (this.controller.profileScreen == null) {
					this.controller.profileScreen = new ProfileScreen(this.controller);
				}
				AppController.showAnimatedFast(this.controller.profileScreen, true);
			} else if (evt.getCommand().getId() == 4) {
				this.openSelectedResult();
			} else if (evt.getCommand().getId() == 2) {
				this.turnPage(false);
			} else if (evt.getCommand().getId() == 3) {
				this.turnPage(true);
			}
		}
	}

	private void openSelectedResult() {
		if (this.resultList.getChildren().size() > 0) {
			final Setting entry = (Setting) this.searchResults
					.get(this.resultList.getSelectedIndex());
			this.controller.infoDetailScreen = new InfoDetailScreen(this.controller, entry);
			AppController.showAnimatedFast(this.controller.infoDetailScreen, false);
		}
	}

	@Override
	public final void handleKeyEvent(final int keyCode) {
		final int key;
		if ((key = Display.getInstance().getAction(keyCode)) == 8) {
			this.openSelectedResult();
		} else {
			super.handleKeyEvent(keyCode);
		}
	}
}
