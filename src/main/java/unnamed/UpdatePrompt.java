/*
 * Screen that offers an app update, with all text taken from the "updateScreen" strings in the
 * controller's language. Back (id 1) interrupts any worker and shows the main screen. Update (id
 * 2) replaces the text with a wait message and starts a worker thread. The worker's run calls
 * openUpdateLink and returns to the main screen on success, or shows an error message on failure.
 * Update presses while a worker is alive are ignored.
 */
package unnamed;

import com.zenrivo.controller.AppController;

import java.util.Hashtable;

public final class UpdatePrompt extends Screen implements ItemEventHandler, Runnable {
	private AppController controller;
	private MenuItem[] buttons;
	private Container content;
	private Thread worker;
	private Label statusLabel;
	private Label installLabel;
	private Hashtable strings;

	public UpdatePrompt(AppController appController) {
		this.controller = appController;
		// Each key read from this table must be present: screenName, newVersion, install, back,
		// update, wait and error. Hashtable.get returns null for a missing key, and the following
		// toString would then throw NullPointerException.
		this.strings = appController.resources.load("updateScreen",
				appController.getLanguage());

		UpdatePrompt screen = this;
		screen.getStyle().setBgColor(0);
		screen.setLayout(new BorderLayoutManager());

		screen.content = new Container(new BoxLayout(2));
		Container header = screen.controller.buildPage(screen.strings.get(
				"screenName").toString());
		header.getStyle().setBgTransparency(0);
		header.getStyle().setMargin(0, 0, 0, 0);
		header.getStyle().setPadding(0, 0, 0, 0);
		screen.addRegion("North", header);

		screen.statusLabel = new Label(screen.strings.get("newVersion")
				.toString());
		screen.installLabel = new Label(screen.strings.get("install")
				.toString());
		screen.statusLabel.getStyle().setBgTransparency(0);
		screen.installLabel.getStyle().setBgTransparency(0);
		screen.statusLabel.getStyle().setBorder(ColorUtil.defaultBorder());
		screen.installLabel.getStyle().setBorder(ColorUtil.defaultBorder());

		Font fontValue = screen.controller.resources
				.getFont("hiveaMessageFont");
		screen.statusLabel.getStyle().setFont(fontValue);
		screen.installLabel.getStyle().setFont(fontValue);
		screen.statusLabel.getStyle().setFgColor(GameConstants.borderBlueStyle);
		screen.installLabel
				.getStyle().setFgColor(GameConstants.borderBlueStyle);
		screen.content.add(screen.statusLabel);
		screen.content.add(screen.installLabel);
		screen.content.getStyle().setPosition(1,
				screen.getWidth() / 2 - screen.content.getHeight() / 2);
		screen.content.getStyle().setPadding(0, screen.getHeight() / 4);
		screen.addRegion("Center", screen.content);

		// The button ids 1 and 2 are the values onAction tests for back and update.
		screen.buttons = new MenuItem[2];
		screen.buttons[0] = new MenuItem(screen.strings.get(
				"back").toString(), 1);
		screen.buttons[1] = new MenuItem(screen.strings.get("update")
				.toString(), 2);
		for (int i = 0; i < screen.buttons.length; i++) {
			screen.addCommand(screen.buttons[i]);
		}
		screen.setActionHandler(screen);
	}

	public final void onAction(CommandEvent cmd) {
		if(cmd.getCommand().getId() == 1) {
			if(worker != null) {
				// interrupt only sets the thread's interrupt flag. A running openUpdateLink may
				// still return and call onScreenShown afterwards.
				worker.interrupt();
			}
			controller.onScreenShown(controller.mainScreen);
		} else if(cmd.getCommand().getId() == 2 && (worker == null || !worker.isAlive())) {
			content.remove(installLabel);
			statusLabel.setText(strings.get("wait").toString());
			content.revalidate();
			content.repaint();
			// An Update press starts a new thread only when none is running, keeping openUpdateLink off the UI thread.
			worker = new Thread(this);
			worker.start();
		}
	}
	
	/**
	 * Run for updating the app.
	 */
	public final void run() {
		if(controller.openUpdateLink()) {
			// On success the main screen is shown from the worker thread, not from the UI event
			// handler.
			controller.onScreenShown(controller.mainScreen);
		} else {
			// On failure the install label is removed again and the status text becomes the error
			// message, so no retry hint stays on screen.
			content.remove(installLabel);
			statusLabel.setText(strings.get("error").toString());
			statusLabel.setVisible(true);
			statusLabel.setTimeout(40L, true);
			content.revalidate();
			content.repaint();
		}
	}
}
