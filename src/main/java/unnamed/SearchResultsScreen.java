/*
 * Screen listing featured entries for one page name, fetched ten at a time through the
 * controller's API client. showResults rebuilds the result panel for a given offset, reads the
 * total from the first entry and turns each entry into a pair of row images. Menu commands move
 * between pages, return to the options screen, or open the selected entry in a detail screen, as
 * key action 8 also does. scrollOffset, currentPage and pageCount change together, so paging stays
 * within 1..pageCount.
 */
package unnamed;

import com.zenrivo.controller.BrowserController;
import java.util.Hashtable;

public final class SearchResultsScreen extends Screen implements ItemEventHandler {
	private int scrollOffset;
	private int pageSize;
	/**
	 * Starts at 1, so Next does nothing until a fetch sets the real count.
	 */
	private int pageCount;
	private int currentPage;
	private Container resultsPanel;
	private BrowserController controller;
	private String pageName;
	private PhotoSet searchResults;
	private PhotoSet rowList;
	private ListBox resultList;
	private MenuItem[] commands;
	private Hashtable labels;

	public SearchResultsScreen(final BrowserController controller, final String pageName) {
		super();
		this.currentPage = 1;
		this.controller = controller;
		this.pageName = pageName;
		this.pageSize = 10;
		this.scrollOffset = 0;
		this.pageCount = 1;
		// Localised strings for the menu and the results caption; a missing key makes get return
		// null and the toString call throw.
		this.labels = controller.bundle.loadStrings("infoCategoryScreen",
				controller.getLanguage());
		this.setCommandListener((ItemEventHandler) this);
		this.getMargins().setGap(0);
		this.commands = new MenuItem[4];
		// The ids 1 to 4 given here are the values onCommand switches on.
		this.commands[0] = new MenuItem(this.labels.get("back").toString(), 1);
		this.commands[1] = new MenuItem(this.labels.get("previous").toString(), 2);
		this.commands[2] = new MenuItem(this.labels.get("next").toString(), 3);
		this.commands[3] = new MenuItem(this.labels.get("read").toString(), 4);
		for (int counter = 0; counter < this.commands.length; ++counter) {
			this.addMenuItem(this.commands[counter]);
		}
		this.setLayout(new BorderLayoutManager());
		final Container content = controller.createPageForm(this.pageName);
		content.getMargins().setFillMode(0);
		content.getMargins().setPadding(0, 0, 0, 0);
		content.getMargins().setMargins(0, 0, 0, 0);
		this.setTitleVisible(false);
		// The page header sits North; showResults places the results Center.
		this.addRegion("North", content);
		this.showResults(this.scrollOffset, this.pageSize);
	}

	private void turnPage(final boolean next) {
		if (next) {
			// Moves only within 1..pageCount and shifts the offset by one page: going from page 2
			// to 3 with pageSize 10 fetches offset 20.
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
		// The old panel is removed before a new one is built, so each call shows only the
		// requested page.
		if (this.resultsPanel != null && this.hasComponent((Component) this.resultsPanel)) {
			this.removeComponent(this.resultsPanel);
		}
		this.resultsPanel = new Container(new BorderLayoutManager());
		this.resultList = new ListBox();
		this.resultList.setPageSource(new ChoiceItem(this));
		this.resultList.addListener(new ResultItemListener(this));
		this.resultList.getMargins().setFillMode(0);
		// The API client is created on first use and kept on the controller.
		if (this.controller.apiClient == null) {
			this.controller.apiClient = new ApiClient(this.controller);
		}
		final String response;
		// When no response comes back, the new panel is never added, so no results region is
		// shown.
		if ((response = this.controller.apiClient.getFeaturedList(this.pageName, scrollOffset,
				pageSize)) != null) {
			this.searchResults = ResourceParser.parseSprites(response);
			this.rowList = new PhotoSet();
			if (this.searchResults.size() > 0) {
				final CommandInfo first = (CommandInfo) this.searchResults.get(0);
				// The first entry's id is read as the total number of results.
				final int resultCount = first.getId();
				final Label info;
				(info = new Label(resultCount + this.labels.get("resultsFound").toString())).getMargins()
						.setFillMode(0);
				// 16777215 is 0xFFFFFF, white as an RGB value.
				info.getMargins().setBackground(16777215);
				info.getStyle().setBackground(16777215);
				info.getMargins().setMargins(0, 0, 0, 0);
				info.getMargins().setPadding(0, 0, 5, 0);
				info.getMargins()
						.setFont(this.controller.bundle.getFont("hiveaMessageFont"));
				this.resultsPanel.add("North", info);
				// pageCount is the ceiling of resultCount / pageSize: 25 results at 10 per page
				// give 3 pages.
				if (resultCount % pageSize == 0) {
					this.pageCount = resultCount / pageSize;
				} else {
					this.pageCount = resultCount / pageSize + 1;
				}
				// Rows are added in the same order as searchResults, so a list index maps straight
				// back to its entry.
				for (int index = 0; index < this.searchResults.size(); ++index) {
					final CommandInfo entry = (CommandInfo) this.searchResults.get(index);
					final Image images[] = this.buildInfoDetailImage(entry.getLabel());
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
		// Rows span the content width less 40, and the centre image is stretched to fill the space
		// between the end caps; e.g. width 200 with caps of 10 and 12 gives a centre of 178.
		final int width = this.getContentWidth() - 40;
		final Image left = this.controller.formData.getImage(Theme.rowLeft);
		final Image center = this.controller.formData.getImage(Theme.rowCenter);
		final Image right = this.controller.formData.getImage(Theme.rowRight);
		final Image selectedLeft = this.controller.formData.getImage(Theme.rowSelectedLeft);
		final Image selectedCenter = this.controller.formData.getImage(Theme.rowSelectedCenter);
		final Image selectedRight = this.controller.formData.getImage(Theme.rowSelectedRight);
		final Image fittedCenter = center.scale(width - left.getWidth() - right.getWidth(),
				center.getHeight());
		final Image fittedSelectedCenter = selectedCenter.scale(
				width - selectedLeft.getWidth() - selectedRight.getWidth(), selectedCenter.getHeight());
		// Both images take the height of the plain left cap.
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
		final Font font = this.controller.bundle.getFont(Theme.rowFont);
		plain.setFont(font);
		selected.setFont(font);
		plain.setColor(Theme.rowTextColor);
		selected.setColor(Theme.rowTextColor);
		// Text starts at x 40, y 6 on both images, so it stays in the same place whether or not
		// the row is selected.
		plain.drawString(text, 40, 6);
		selected.drawString(text, 40, 6);
		return images;
	}

	public final void handle(final CommandEvent evt) {
		onCommand(evt);
	}

	public final void onCommand(final CommandEvent evt) {
		// Only menu item events are acted on; ids 1 to 4 match the commands built in the
		// constructor.
		if (evt.getPayload() instanceof MenuItem) {
			if (evt.getCommand().getId() == 1) {
				// The options screen is created once and then reused.
				if (this.controller.optionsScreen == null) {
					this.controller.optionsScreen = new InfoScreen(this.controller);
				}
				BrowserController.refreshScreen(this.controller.optionsScreen);
			} else if (evt.getCommand().getId() == 4) {
				this.openSelectedResult();
			} else if (evt.getCommand().getId() == 2) {
				this.turnPage(false);
			} else if (evt.getCommand().getId() == 3) {
				this.turnPage(true);
			}
		}
	}

	void openSelectedResult() {
		// Does nothing on an empty list; otherwise the selected index picks the entry from
		// searchResults.
		if (this.resultList.size() > 0) {
			final CommandInfo entry = (CommandInfo) this.searchResults
					.get(this.resultList.getSelectedIndex());
			this.controller.alertScreen = new InfoDetailScreen(this.controller, entry);
			BrowserController.refreshScreen(this.controller.alertScreen);
		}
	}

	@Override
	public final void handleKeyEvent(final int keyCode) {
		final int key;
		// Action 8 opens the selected result; every other key keeps the default handling.
		if ((key = Display.getInstance().getAction(keyCode)) == 8) {
			this.openSelectedResult();
		} else {
			super.handleKeyEvent(keyCode);
		}
	}
}
