/*
 * Screen where the player enters a nick before connecting. handle goes back on id 1. On id 2 it
 * stores a non-empty nick as the owner's tag and starts a low-priority thread that runs run. run
 * opens a ProtocolSender session stored in the owner's mainForm and sends a timestamped tag
 * message under "gamenet". If the session fails, run refreshes the owner's current screen instead.
 * The nick field's text is only read when connect is pressed, so typing alone changes nothing on
 * the owner.
 */
package unnamed;

public final class NickScreen extends Screen implements ItemEventHandler, Runnable {
	private GameScreen2 owner;
	private MenuItem[] buttons;
	private TextField nickField;
	private Label label;
	
	public NickScreen(GameScreen2 owner) {
		this.owner = owner;
		NickScreen commandScreen = this;
		// One button per label, with ids starting at 1. handle treats id 1 as back and id 2 as
		// connect.
		commandScreen.buttons = new MenuItem[GameConstants.exitConnectLabels.length];
		for(int i = 0; i < commandScreen.buttons.length; i++) {
			// Ids are i + 1. With two labels, the first button gets id 1 (back in handle) and the
			// second gets id 2 (connect).
			commandScreen.buttons[i] = new MenuItem(GameConstants.exitConnectLabels[i], i + 1);
			commandScreen.addCommand(commandScreen.buttons[i]);
		}
		
		NickScreen layoutScreen = this;
		layoutScreen.setLayout(new BorderLayoutManager());
		
		// Graphic
		Image title = layoutScreen.owner.createHeader(GameConstants.entranceLabel);
		Label label = new Label(title);
		label.getStyle().setBgTransparency(0);
		label.getStyle().setPadding(0, 0, 0, 0);
		label.getStyle().setMargin(0, 0, 0, 0);
		layoutScreen.addRegion("North", label);

		layoutScreen.nickField = new TextField(10);
		layoutScreen.nickField.getStyle().setMargin(0, 0, 0, 0);
		layoutScreen.nickField.getStyle().setPadding(0, 0, 0, 0);
		layoutScreen.nickField.getStyle().setFont(layoutScreen.owner.resources.getFont(GameConstants.verdanaFontKey));
		layoutScreen.nickField.getStyle().setBorder(ColorUtil.paddedBorder(6, 6));
		layoutScreen.nickField.getStyle().setFgColor(0);
		layoutScreen.nickField.getItemStyle().setPadding(0, 0, 0, 0);
		layoutScreen.nickField.getItemStyle().setFont(layoutScreen.owner.resources.getFont(GameConstants.verdanaFontKey));
		layoutScreen.nickField.getItemStyle().setBorder(ColorUtil.paddedBorder(6, 6));
		layoutScreen.nickField.getItemStyle().setFgColor(0);
		layoutScreen.nickField.setEditable(true);
		
		layoutScreen.label = new Label();
		layoutScreen.label.getStyle().setBgTransparency(0);
		layoutScreen.label.getStyle().setBorder(ColorUtil.defaultBorder());
		
		// Set nick
		layoutScreen.label.setText("Nick : ");

		Container field = new Container();
		field.add(layoutScreen.label);
		field.add(layoutScreen.nickField);
		field.getStyle().setPadding(1, 10);
		field.getStyle().setPosition(0, 20);
		field.getStyle().setPosition(2, 10);
		layoutScreen.addRegion("Center", field);
		
		NickScreen styleScreen = this;
		styleScreen.getStyle().setBgColor(GameConstants.backgroundColor);
		styleScreen.setActionHandler(this);
	}
	
	/**
	 * Runs the request thread.
	 */
	public final void run() {
		// Each connect attempt replaces the owner's previous sender with a new one before trying
		// to start a session.
		this.owner.mainForm = new ProtocolSender(this.owner);
		if(this.owner.mainForm.startSession()) {
			// We have a successful connection, send the tag
			// and init the protocol.
			StringBuffer buf = new StringBuffer();
			// The message is millis, a pipe, then the tag. For example, tag bob at millisecond
			// 1000 sends 1000|bob.
			buf.append(System.currentTimeMillis());
			buf.append('|');
			buf.append(this.owner.getTag());
			
			this.owner.mainForm.sendRaw(buf.toString(), "gamenet");
		} else{
			// On failure this only refreshes the current screen, if there is one. No error text is
			// shown from this path.
			if(this.owner.getCurrentScreen() != null) this.owner.getCurrentScreen().onRefresh();
		}
		
	}

	public final void handle(CommandEvent cmd) {
		if(cmd.getCommand().getId() == 1) {
			owner.refreshForm();
			owner.goBack();
		} else if(cmd.getCommand().getId() == 2) {
			// An empty nick shows an error and starts no thread, so the owner's tag is left
			// unchanged.
			if(this.nickField.getText().length() > 0){
				// We changed the tag only when the action performed.
				this.owner.setTag(this.nickField.getText());
				// The tag is set before the thread starts, so run's getTag call reads the nick
				// just entered.
				Thread t = new Thread(this);
				t.setPriority(Thread.MIN_PRIORITY);
				t.start();
			} else this.owner.showError("Enter a nick");
		}
	}
}
