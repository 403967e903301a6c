/*
 * Builds a full-screen main menu: the controller's "Browser" page on top and a scrollable column
 * of icon buttons, one per configured section, below it, plus two soft menu items. Every command
 * reaches onAction, which maps a pressed button to its section index through itemList and then
 * starts a pair of task threads or opens a search dialog. The exit and update dialogs keep their
 * yes/no buttons in fields, and onAction matches presses against those fields. When executed, run
 * waits two seconds, asks the controller for an update check and, if one is found, shows a yes/no
 * update dialog.
 */
package unnamed;

import com.zenrivo.controller.AppController;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public final class MainMenu extends Screen implements ItemEventHandler, Runnable
{
	/**
	 * Buttons in creation order; onAction turns a pressed button into its section number by its
	 * position here, so this order must follow the AppConfig arrays.
	 */
	private ImageList itemList;
	/**
	 * Gets each section button's index as a decimal string, in the same order as itemList.
	 */
	private Vector labelIds;
    /**
     * Scrollable column placed in the Center region that holds the section buttons.
     */
    private Container buttonPanel;
    /**
     * Built by run only when an update is available; both update buttons dismiss it from onAction.
     */
    private DialogBox updateDialog;
    /**
     * Replaced with a new dialog on each call to showExitDialog.
     */
    private DialogBox exitDialog;
    /**
     * Null until run builds the update dialog, which the null checks in onAction depend on.
     */
    private Button updateYesButton;
    private Button updateNoButton;
    /**
     * Null until showExitDialog has run at least once.
     */
    private Button yesButton;
    private Button noButton;    
    private MenuItem[] menuItems;
	AppController controller;
	/**
	 * Localised strings keyed by name; Hashtable.get returns null for a missing key, so the
	 * toString calls on it would throw NullPointerException.
	 */
	Hashtable strings;
	/**
	 * Each section press overwrites this with a new thread; any thread started earlier keeps
	 * running.
	 */
	Thread workerThread;
    private Thread secondaryThread;	
    MainMenuScreen okeyGame;
    /**
     * Search dialog opened by section button 4.
     */
    private DialogBox timer;
	
	public MainMenu(final AppController controller)
	{		
		this.controller = controller;
		this.okeyGame = new MainMenuScreen(controller);
		// Must be loaded before the menu items and button labels below read from it.
		strings = controller.resources.loadStrings(AppConfig.firstScreen, controller.getLanguage());
		getStyle().setAlignment(this.controller.midlet);
	    //Menu
		menuItems = new MenuItem[2];
		// Ids 1 and 2 are the values onAction's non-button branch checks: 1 shows the exit dialog
		// and 2 opens the help screen.
		menuItems[1] = new MenuItem(strings.get("exit").toString(),
                1);
		menuItems[0] = new MenuItem(strings.get("settings").toString(),
            2);		
		// Added in array order, so the settings item (index 0) goes in before the exit item.
		for (int i = 0; i < menuItems.length; ++i)
		{
			addMenuItem(menuItems[i]);
		}
	
    	setFullScreenMode(true);
		setLayout(new ScaleLayout(getHeight(), getWidth()));
		
		// Root container: a Label2 sized to the screen, the header page in North and the button
		// column in Center.
		Container c = new Container(new BorderLayoutManager());
		c.add(new Label2(getHeight(), getWidth()));
		Container top = controller.buildPage("Browser");
		top.getStyle().setBorder(0);
		top.getStyle().setPadding(0,0,0,0);
		top.getStyle().setMargin(0,0,0,0);
		c.addRegion("North", top);
		
		Container buttonPanel = null;
	    this.buttonPanel = new Container();
	    this.buttonPanel.setScrollable(true);

	    this.itemList = new ImageList();
	    ImageList otherList = new ImageList();
	    this.labelIds = new Vector();

	    // Index i drives tabNormalIcons, tabSelectedIcons and sectionNames together, so the last
	    // two need at least as many entries; i also becomes the case number in onAction.
	    for (int i = 0; i < AppConfig.tabNormalIcons.length; i++) {
	      String normalPath = AppConfig.tabNormalIcons[i];
	      String selectedPath = AppConfig.tabSelectedIcons[i];
	      // icons[0] is the normal image and icons[1] the one used for both hover and selected.
	      Image[] icons = loadButton(normalPath, selectedPath);

	   	  Button bbt = new Button(icons[0]);
		  bbt.setLabel(strings.get(AppConfig.sectionNames[i]).toString());
		  bbt.setAlignment(2);
		  bbt.setHoverIcon(icons[1]);
	      bbt.setSelectedIcon(icons[1]);

	      // Normal, selected and pressed styles all get the same white colour, font, zero border,
	      // padding and theme background, so only the icon differs between states.
	      Style oddStyle = bbt.getNormalStyle();
		  Style evenStyle = bbt.getSelectedStyle();
		  Style pressedStyle = bbt.getPressedStyle();

	      oddStyle.setBgColor(0xffffff);
		  evenStyle.setBgColor(0xffffff);
		  pressedStyle.setBgColor(0xffffff);

	      Font mainFont = controller.resources.getFont("mainMenuFont");

		  oddStyle.setFont(mainFont);
		  evenStyle.setFont(mainFont);
		  pressedStyle.setFont(mainFont);
		  oddStyle.setBorder(0);
		  evenStyle.setBorder(0);
		  pressedStyle.setBorder(0);

	      oddStyle.setPadding(3, 0, 8, 8);
		  evenStyle.setPadding(3, 0, 8, 8);
		  pressedStyle.setPadding(3, 0, 8, 8);

	      oddStyle.setBackground(Theme.getBackground());
		  evenStyle.setBackground(Theme.getBackground());
		  pressedStyle.setBackground(Theme.getBackground());
	      this.labelIds.addElement(i + "");

	      // Presses come back to onAction, which finds the button in itemList.
	      bbt.setActionHandler(this);
	      this.itemList.add(bbt);
	      this.buttonPanel.add(bbt);
	    }
		c.addRegion("Center", this.buttonPanel);
		add(c);
		// Commands on the screen itself, such as the menu items, also go to onAction, which tells
		// them apart from buttons by the source type.
		setActionHandler(this);		
	}	
	/**
	 * Returns {normal, selected}, in that order, both loaded through the controller's resources.
	 */
	private Image[] loadButton(String normalPath, String selectedPath)
    {
        Image off = controller.resources.loadIcon(normalPath);
        Image on = controller.resources.loadIcon(selectedPath);
        return (new Image[] {
            off, on
        });
    }

	/**
	 * Builds a new exit confirmation dialog on each call, stores its buttons for onAction and
	 * shows it. It always returns false. An IOException while loading the images is printed, and
	 * the dialog is then not shown.
	 */
	private boolean showExitDialog()
	{
		try
		{
			exitDialog = new DialogBox();
			exitDialog.getContent().setBackground(Theme.getBackground());
			Image yesno = Image.load("/resources/yes_no.png");
			Image yesno_hover = Image.load("/resources/yes_no_h.png");
			// Both buttons share one image; the shared hover image is set on them just below.
			yesButton = new YesLabelPainter(this, yesno);
			noButton = new NoLabelPainter(this, yesno);
			Font hiveaLetters = controller.resources.getFont("hiveaMessageFont");
			Font font = controller.resources.getFont("menuFont");
			yesButton.setHoverIcon(yesno_hover);
			noButton.setHoverIcon(yesno_hover);		
			yesButton.getSelectedStyle().setFont(font);
			yesButton.getStyle().setFont(font);
			yesButton.getPressedStyle().setFont(font);
			noButton.getStyle().setFont(font);
			noButton.getSelectedStyle().setFont(font);
			noButton.getPressedStyle().setFont(font);		
			yesButton.getSelectedStyle().setBgColor(0xffffff);
			yesButton.getPressedStyle().setBgColor(0xffffff);
			noButton.getSelectedStyle().setBgColor(0xffffff);
			noButton.getPressedStyle().setBgColor(0xffffff);
			String exitText = strings.get("exitText").toString();
			Label hiveaLabel = new Label(exitText);		
			hiveaLabel.getStyle().setBorder(0);
			hiveaLabel.getStyle().setFont(hiveaLetters);
			hiveaLabel.getStyle().setBgColor(0xffffff);
			hiveaLabel.setTextAlignment(4);
			exitDialog.add(hiveaLabel);
			yesButton.getStyle().setBorder(0);
			yesButton.getPressedStyle().setBorder(0);
			yesButton.getSelectedStyle().setBorder(0);
			yesButton.getStyle().setBackground(Theme.getBackground());
			yesButton.getSelectedStyle().setBackground(Theme.getBackground());
			yesButton.getPressedStyle().setBackground(Theme.getBackground());
			noButton.getStyle().setBackground(Theme.getBackground());
			noButton.getSelectedStyle().setBackground(Theme.getBackground());
			noButton.getPressedStyle().setBackground(Theme.getBackground());
			noButton.getStyle().setBorder(0);
			noButton.getPressedStyle().setBorder(0);
			noButton.getSelectedStyle().setBorder(0);
			// Replaces the theme background set on the content at the start of the method.
			exitDialog.getContent().setBackground(Theme.createBackground(15, 15, 6910074));
			exitDialog.getContent().setBorderStyle((byte) 6);
			exitDialog.getContent().setBorderColor(4737874);
			exitDialog.getContent().setTextColor(6910074);		
			exitDialog.setLayout(new BoxLayout(2));
			Container yesNo = new Container(new BoxLayout(1));
			yesNo.add(yesButton);
			yesNo.add(noButton);
			// Routes yes and no presses into the branch of onAction for buttons not found in
			// itemList.
			yesButton.setActionHandler(this);
			noButton.setActionHandler(this);
			exitDialog.add(yesNo);							
			exitDialog.showAt(getWidth() / 2, (getWidth() / 2) - 80, getHeight() / 6, getHeight() / 6, false, false);			
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return false;
	}
	
	/**
	 * Button events are handled first and return early; only non-button events reach the menu-id
	 * checks at the end.
	 */
	public final void onAction(CommandEvent event)
	{
		if(event.getSource() instanceof Button) {
			Button bbtn1 = (Button)event.getSource();
			// DialogBox yes/no buttons are also Button but are not in itemList, so they
			// get -1 and fall through to the dialog checks below.
			int action = itemList.indexOf(bbtn1);
			// Cases 0–8 follow the button creation order. Every case but 4 starts two new threads,
			// each built around a task given this screen. An index past 8 does nothing.
			if (action != -1) {
				switch(action) {
	            case 0:
	            	workerThread = new Thread(new ScreenRefresher(MainMenu.this));
	            	workerThread.start();
			        secondaryThread = new Thread(new ScreenLoader(MainMenu.this));
		        	secondaryThread.start();
		        	break;
				case 1:
					workerThread = new Thread(new RefreshTask2(MainMenu.this));
		        	workerThread.start();
		        	secondaryThread = new Thread(new LoadTask(MainMenu.this));
		        	secondaryThread.start();
		        	break;				
				case 2:
					workerThread = new Thread(new RepaintTask(MainMenu.this));
		        	workerThread.start();
		        	secondaryThread = new Thread(new BoardLoader(MainMenu.this));
		        	secondaryThread.start();
					break;
				case 3:
					workerThread = new Thread(new ShowMenuTask(MainMenu.this));
		        	workerThread.start();
		        	secondaryThread = new Thread(new StatsLoader(MainMenu.this));
		        	secondaryThread.start();
					break;
				case 4:
					// Case 4 opens a dialog instead of starting threads, with a timeout of 60000
					// ms, which is one minute.
					timer = new SearchScreen(controller, MainMenu.this);
					timer.setTimeout(60000L);
					timer.relayout();
					break;
				case 5:
					workerThread = new Thread(new ShowHistoryTask(MainMenu.this));
		        	workerThread.start();
		        	secondaryThread = new Thread(new FeedLoader(MainMenu.this));
		        	secondaryThread.start();
					break;
				case 6:
					workerThread = new Thread(new ShowListTask(MainMenu.this));
		        	workerThread.start();
		        	secondaryThread = new Thread(new ProfileLoader(MainMenu.this));
		        	secondaryThread.start();
					break;
				case 7:
					workerThread = new Thread(new ShowFormTask(MainMenu.this));
		        	workerThread.start();
		        	secondaryThread = new Thread(new LoaderJoinTask(MainMenu.this));
		        	secondaryThread.start();
					break;
				case 8:
					workerThread = new Thread(new RefreshTask(MainMenu.this));
		        	workerThread.start();
		        	secondaryThread = new Thread(new TimelineLoader(MainMenu.this));
		        	secondaryThread.start();
					break;
	            default:
	                break;
				}
			}
	        else {
			    // Each dialog button is checked for null before equals because it stays null until
			    // its dialog has been built.
			    if (noButton != null && event.getSource().equals(noButton)) {
			        exitDialog.dismiss();
			    }
			    else if (yesButton != null && event.getSource().equals(yesButton)) {
				    controller.exitApp();             
		        }
			    else if (updateYesButton != null && event.getSource().equals(updateYesButton)) {
			    	// The update dialog is dismissed before the controller's update prompt is
			    	// created and laid out.
			    	updateDialog.dismiss();
				    controller.updatePrompt = new UpdatePrompt(controller);
				    controller.updatePrompt.relayout();
		        }		    
			    else if (updateNoButton != null && event.getSource().equals(updateNoButton)) {
			    	updateDialog.dismiss();
		        }
	        }
			// Stops button events here so they are never read as menu commands.
			return;
		}
		// The payload id is compared with the menu item ids from the constructor: 1 came from the
		// "exit" string and 2 from the "settings" string.
		if(event.getPayload().getId() == 1) {
	    	this.showExitDialog();
	    }
        else if(event.getPayload().getId() == 2) {
            // Stored on the controller before being passed to showAnimated.
            controller.pendingScreen = new HelpScreen(controller);
            AppController.showAnimated(controller.pendingScreen, true);
        }
	}
	
	/**
	 * Sleeps two seconds, then builds and shows the update dialog only if
	 * controller.checkForUpdate returns true. An interrupt during the sleep ends the method
	 * quietly.
	 */
	public void run() {
		try {
			Thread.sleep(2000);
			if(controller.checkForUpdate()) {
				  updateDialog = new DialogBox();
				  updateDialog.getContent().setBackground(Theme.getBackground());
				  // These stay null if loading fails; the exception is printed and the buttons are
				  // still built with null images.
				  Image yesno = null;
				  Image yesno_hover = null;
				  try {
					yesno = Image.load("/resources/yes_no.png");
					yesno_hover = Image.load("/resources/yes_no_h.png");
				  } catch (IOException e) {
			  		e.printStackTrace();
				  }
				  // Kept in fields so onAction can recognise presses from these two buttons.
				  updateYesButton = new YesPainter(MainMenu.this, yesno);
				  updateNoButton = new NoPainter(MainMenu.this, yesno);
				  Font hiveaLetters = controller.resources.getFont("hiveaMessageFont");
				  Font font = controller.resources.getFont("menuFont");
				  updateYesButton.setHoverIcon(yesno_hover);
				  updateNoButton.setHoverIcon(yesno_hover);		
				  updateYesButton.getSelectedStyle().setFont(font);			    
				  updateYesButton.getStyle().setFont(font);
				  updateYesButton.getPressedStyle().setFont(font);
				  updateNoButton.getStyle().setFont(font);
				  updateNoButton.getSelectedStyle().setFont(font);
				  updateNoButton.getPressedStyle().setFont(font);
				  updateYesButton.getSelectedStyle().setBgColor(0xffffff);
				  updateYesButton.getPressedStyle().setBgColor(0xffffff);
				  updateNoButton.getSelectedStyle().setBgColor(0xffffff);
				  updateNoButton.getPressedStyle().setBgColor(0xffffff);
				  String hiveaMsg = strings.get("newVersion").toString();
				  String hiveaMsg1 = strings.get("install").toString();
				  Label hiveaLabel = new Label(hiveaMsg);
				  Label hiveaLabel1 = new Label(hiveaMsg1);
				  hiveaLabel.getStyle().setBorder(0);
				  hiveaLabel.getStyle().setFont(hiveaLetters);
				  hiveaLabel.getStyle().setBgColor(0xffffff);
				  hiveaLabel.setTextAlignment(4);
				  hiveaLabel1.getStyle().setBorder(0);
				  hiveaLabel1.getStyle().setFont(hiveaLetters);
				  hiveaLabel1.getStyle().setBgColor(0xffffff);
				  hiveaLabel1.setTextAlignment(4);
				  updateDialog.add(hiveaLabel);
				  updateDialog.add(hiveaLabel1);
				  updateYesButton.getStyle().setBorder(0);
				  updateYesButton.getPressedStyle().setBorder(0);
				  updateYesButton.getSelectedStyle().setBorder(0);
				  updateYesButton.getStyle().setBackground(Theme.getBackground());
				  updateYesButton.getSelectedStyle().setBackground(Theme.getBackground());
				  updateYesButton.getPressedStyle().setBackground(Theme.getBackground());
				  updateNoButton.getStyle().setBackground(Theme.getBackground());
				  updateNoButton.getSelectedStyle().setBackground(Theme.getBackground());
				  updateNoButton.getPressedStyle().setBackground(Theme.getBackground());
				  updateNoButton.getStyle().setBorder(0);
				  updateNoButton.getPressedStyle().setBorder(0);
				  updateNoButton.getSelectedStyle().setBorder(0);
				  updateDialog.getContent().setBackground(Theme.createBackground(15, 15, 6910074));
				  updateDialog.getContent().setBorderStyle((byte) 6);
				  updateDialog.getContent().setBorderColor(4737874);
				  updateDialog.getContent().setTextColor(6910074);
				  updateDialog.setLayout(new BoxLayout(2));
				  Container yesNo = new Container(new BoxLayout(1));
				  yesNo.add(updateYesButton);
				  yesNo.add(updateNoButton);
				  // Presses on these buttons go to onAction, which dismisses the dialog and, for
				  // yes, opens the update prompt.
				  updateYesButton.setActionHandler(this);
				  updateNoButton.setActionHandler(this);
				  updateDialog.add(yesNo);							
				  updateDialog.showAt(getWidth() / 2, (getWidth() / 2) - 100, getHeight() / 6, getHeight() / 6, false, false);				  
			}
		} catch (InterruptedException e) {
		}
		  
	}
}
