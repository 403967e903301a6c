/*
 * Builds the main menu: a header from the controller, a grid of icon buttons, and two commands,
 * settings and exit, then starts a low-priority CacheLoaderThread named "main". Every button and
 * command reports to handle, which tells grid items from the exit dialog's buttons by identity. A
 * grid item's position in menuGroup picks the screen to create and show through refreshScreen. The
 * exit command builds a confirmation dialog whose yes button quits the controller and whose no
 * button disposes it. Texts, images and fonts all come from controller.bundle.
 */
package unnamed;

import com.zenrivo.controller.BrowserController;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public final class MainMenuScreen extends Screen implements ItemEventHandler {
    private BrowserController controller;
    private MenuItem[] menuItems;
    /**
     * Holds the grid buttons in creation order, so indexOf in handle returns the same index j the
     * constructor used.
     */
    private ItemList2 menuGroup;
    private Container contentLayout;
    /**
     * Each grid item's index as a string, added in the same order as menuGroup.
     */
    private Vector menuIds;

    /**
     * Search screen opened by grid index 4, kept in a field so it outlives the handle call.
     */
    private SearchScreen3 transition;
    /**
     * yesButton, noButton and dialog stay null until showExitDialog first runs, which is why
     * handle checks for null before comparing.
     */
    private Button yesButton;
    private Button noButton;
    private DialogBox dialog;
    /**
     * Main-menu texts for the controller's language; every key read with toString() must be
     * present, or a NullPointerException follows.
     */
    Hashtable texts;
    /**
     * Largest preferred width among the grid buttons, updated as each one is built.
     */
    private int maxItemWidth;
    private int columns;
    private CacheLoaderThread mainThread;

    public MainMenuScreen(BrowserController controller) {
        this.controller = controller;
        texts = controller.bundle.getTexts(AppConfig.MAIN_MENU_KEY, controller.getLanguage());
        getStyle().setBgColor(0);
        getStyle().setBgImage(controller.bundle.getImage("bg"));

        // Array slot and command id differ: slot 0 is settings with id 2 and slot 1 is exit with
        // id 1, so settings is added first. handle dispatches on the id, not the slot.
        menuItems = new MenuItem[2];
        menuItems[1] = new MenuItem(texts.get("exit").toString(), 1);
        menuItems[0] = new MenuItem(texts.get("settings").toString(), 2);
        for (int i = 0; i < menuItems.length; i++) {
            addCommand(menuItems[i]);
        }

        setLayout(new BorderLayoutManager());
        Container pageForm;
        (pageForm = controller.createPageForm("Browser")).getStyle().setBgTransparency(0);
        pageForm.getStyle().setMargin(0, 0, 0, 0);
        pageForm.getStyle().setPadding(0, 0, 0, 0);
        addComponent("North", pageForm);

        contentLayout = new Container();
        menuGroup = new ItemList2();
        new ItemList2();
        menuIds = new Vector();
        maxItemWidth = 0;

        // MENU_ICON_NAMES sets the item count; MENU_ICON_SELECTED_NAMES and MENU_ITEMS are read
        // with the same j and must be at least as long.
        for (int j = 0; j < AppConfig.MENU_ICON_NAMES.length; ++j) {
            String resMenuIcon = AppConfig.MENU_ICON_NAMES[j];
            String resMenuIcon1 = AppConfig.MENU_ICON_SELECTED_NAMES[j];
            Image[] iconDrawables = new Image[]{controller.bundle.getImage(resMenuIcon), controller.bundle.getImage(resMenuIcon1)};
            Button item = new Button(iconDrawables[0]);
            item.setText(texts.get(AppConfig.MENU_ITEMS[j]).toString());
            item.setAlignment(4);
            item.setTextPosition(2);
            // The selected icon serves as both pressed and rollover icon. The three styles below
            // get the same colour, font, transparency, margin and border, so only the icon changes
            // with state.
            item.setPressedIcon(iconDrawables[1]);
            item.setRolloverIcon(iconDrawables[1]);
            Style normalStyle = item.getNormalStyle();
            Style focusedStyle = item.getFocusedStyle();
            Style selectedStyle = item.getSelectedStyle();
            normalStyle.setFgColor(0xffffff);
            focusedStyle.setFgColor(0xffffff);
            selectedStyle.setFgColor(0xffffff);
            Font font = controller.bundle.getFont("mainMenuFont");
            normalStyle.setFont(font);
            focusedStyle.setFont(font);
            selectedStyle.setFont(font);
            normalStyle.setBgTransparency(0);
            focusedStyle.setBgTransparency(0);
            selectedStyle.setBgTransparency(0);
            normalStyle.setMargin(0, 0);
            focusedStyle.setMargin(0, 0);
            selectedStyle.setMargin(0, 0);
            normalStyle.setBorder(ColorUtil.createEmpty());
            focusedStyle.setBorder(ColorUtil.createEmpty());
            selectedStyle.setBorder(ColorUtil.createEmpty());
            item.addActionListener(this);
            // Only the first item requests focus, which gives the grid its starting selection.
            if (j == 0) {
                item.requestFocus();
            }
            // Added to menuGroup and the container in the same order, so grid position and indexOf
            // agree.
            menuGroup.add(item);
            contentLayout.addComponent(item);
            menuIds.addElement(j + "");
            maxItemWidth = Math.max(item.getPreferredWidth(), maxItemWidth);
        }
        columns = 3;
        // With columns fixed at 3, rows is 9 / 3 = 3, a three-by-three grid that matches the nine
        // cases in handle.
        int rows = 9 / columns;
        contentLayout.setLayout(new GridLayoutManager(rows, columns));
        addComponent("Center", contentLayout);
        addCommandListener(this);

        // Started last, after the UI is assembled, and at minimum priority so the loading competes
        // less with the interface.
        mainThread = new CacheLoaderThread(controller, "main");
        mainThread.setPriority(Thread.MIN_PRIORITY);
        mainThread.start();
    }

    /**
     * Builds and shows a new exit confirmation on each call and stores the dialog and both buttons
     * in fields so handle can recognise them. If an image fails to load, the IOException is
     * swallowed and nothing is shown; both paths return false.
     */
    private boolean showExitDialog() {
        try {

            dialog = new DialogBox();
            dialog.getDialogStyle().setBorder(ColorUtil.createEmpty());
            // The images load before any button is created, so a load failure leaves the buttons
            // from an earlier call in place.
            Image yesBg = Image.createImage("/resources/yes_no.png");
            Image yesBgFocus = Image.createImage("/resources/yes_no_h.png");

            yesButton = new YesLabelPainter(this, yesBg);
            noButton = new NoImageLabel(this, yesBg);

            Font hiveaMessageFont = controller.bundle.getFont("hiveaMessageFont");
            Font yesNoFont = controller.bundle.getFont("menuFont");

            yesButton.setPressedIcon(yesBgFocus);
            noButton.setPressedIcon(yesBgFocus);

            yesButton.getFocusedStyle().setFont(yesNoFont);
            yesButton.getStyle().setFont(yesNoFont);
            yesButton.getSelectedStyle().setFont(yesNoFont);

            noButton.getStyle().setFont(yesNoFont);
            noButton.getFocusedStyle().setFont(yesNoFont);
            noButton.getSelectedStyle().setFont(yesNoFont);

            yesButton.getFocusedStyle().setFgColor(0xffffff);
            yesButton.getSelectedStyle().setFgColor(0xffffff);
            noButton.getFocusedStyle().setFgColor(0xffffff);
            noButton.getSelectedStyle().setFgColor(0xffffff);

            String exitText = texts.get("exitText").toString();
            Label message = new Label(exitText);
            message.getStyle().setBgTransparency(0);
            message.getStyle().setFont(hiveaMessageFont);
            message.getStyle().setFgColor(0xffffff);
            message.setAlignment(4);
            dialog.addComponent(message);

            yesButton.getStyle().setBgTransparency(0);
            yesButton.getSelectedStyle().setBgTransparency(0);
            yesButton.getFocusedStyle().setBgTransparency(0);
            yesButton.getStyle().setBorder(ColorUtil.createEmpty());
            yesButton.getFocusedStyle().setBorder(ColorUtil.createEmpty());
            yesButton.getSelectedStyle().setBorder(ColorUtil.createEmpty());
            noButton.getStyle().setBorder(ColorUtil.createEmpty());
            noButton.getFocusedStyle().setBorder(ColorUtil.createEmpty());
            noButton.getSelectedStyle().setBorder(ColorUtil.createEmpty());
            noButton.getStyle().setBgTransparency(0);
            noButton.getSelectedStyle().setBgTransparency(0);
            noButton.getFocusedStyle().setBgTransparency(0);

            // Replaces the empty border set above with a rounded one and gives the dialog a
            // two-colour gradient background.
            dialog.getDialogStyle().setBorder(ColorUtil.createRound(15, 15, 0x69707A));
            dialog.getDialogStyle().setBackgroundType((byte) 6);
            dialog.getDialogStyle().setGradientStartColor(0x484B52);
            dialog.getDialogStyle().setGradientEndColor(0x69707A);
            dialog.setLayout(new BoxLayout(2));

            Container commandContainer = new Container(new GridLayoutManager(1, 2));
            commandContainer.addComponent(yesButton);
            commandContainer.addComponent(noButton);
            yesButton.setAlignment(4);
            noButton.setAlignment(4);
            // Both buttons report to this screen's handle, which compares the event value with
            // these fields.
            yesButton.addActionListener(this);
            noButton.addActionListener(this);

            dialog.addComponent(commandContainer);
            // Position and size follow the screen size: on a 240 by 320 screen the first four
            // arguments are 160, 80, 40 and 40.
            dialog.show(getHeight() / 2, getHeight() / 2 - 160 / 2, getWidth() / 6, getWidth() / 6, false, false);
            return false;
        } catch (IOException e) {
        }
        return false;
    }

    /**
     * Three sources arrive here: grid items and the dialog's yes/no buttons as Button values,
     * and the menu commands by id.
     */
    public final void handle(CommandEvent e) {
        if ((e.getValue() instanceof Button)) {
            Button item = (Button) e.getValue();

            int selected;
            // indexOf returns -1 for any button outside the grid, which sends the yes and no
            // buttons to the branches below.
            if ((selected = menuGroup.indexOf(item)) != -1) {
                switch (selected) {
                    case 0: {
                        // Each case stores a newly built screen in a controller field and passes
                        // it to refreshScreen, so every selection creates a fresh screen.
                        controller.startScreen = new NewsScreen(controller);
                        BrowserController.refreshScreen(controller.startScreen);
                        break;
                    }
                    case 1: {
                        controller.historyScreen = new MusicScreen(controller);
                        BrowserController.refreshScreen(controller.historyScreen);
                        break;
                    }
                    case 2: {
                        controller.infoScreen = new WallpaperScreen2(controller);
                        BrowserController.refreshScreen(controller.infoScreen);
                        break;
                    }
                    case 3: {
                        // Unlike the other cases, the AppScreen is created once and reused on
                        // later selections.
                        if (controller.dialogAlert == null) {
                            controller.dialogAlert = new AppScreen(controller);
                        }
                        BrowserController.refreshScreen(controller.dialogAlert);
                        break;
                    }
                    case 4: {
                        // The search screen gets a 60000 ms timeout and 300 ms in and out
                        // transitions, and is started with paintBackground instead of
                        // refreshScreen.
                        transition = new SearchScreen3(controller, this);
                        transition.setTimeout(60000L);
                        transition.setTransitionIn(Transitions.create(1, true, 300));
                        transition.setTransitionOut(Transitions.create(1, true, 300));
                        transition.paintBackground();
                        break;
                    }
                    case 5: {
                        controller.accountScreen = new ImageViewer(controller);
                        BrowserController.refreshScreen(controller.accountScreen);
                        break;
                    }
                    case 6: {
                        controller.optionsScreen = new InfoScreen(controller);
                        BrowserController.refreshScreen(controller.optionsScreen);
                        break;
                    }
                    case 7: {
                        controller.searchScreen = new VideoScreen(controller);
                        BrowserController.refreshScreen(controller.searchScreen);
                        break;
                    }
                    case 8: {
                        controller.errorScreen = new LiveTvScreen(controller);
                        BrowserController.refreshScreen(controller.errorScreen);
                        break;
                    }
                    default:
                }
            } else if (noButton != null && e.getValue().equals(noButton)) {
                // No closes only the dialog; the dialog fields keep their values until the next
                // showExitDialog.
                dialog.dispose();
            } else if ((yesButton != null) && (e.getValue().equals(yesButton))) {
                controller.quit();
            }

            // Returning here keeps Button sources from reaching the command-id checks below.
            return;
        }

        // Command ids come from the constructor: 1 is exit, which asks for confirmation, and 2 is
        // settings, which builds a new SettingsScreen each time.
        if (e.getLabel().getId() == 1) {
            showExitDialog();

        } else if (e.getLabel().getId() == 2) {
            controller.webPage = new SettingsScreen(controller);
            BrowserController.refreshScreen(controller.webPage);
        }
    }

}
