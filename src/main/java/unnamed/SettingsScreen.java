/*
 * Screen for choosing the interface language from three radio buttons in one SelectionModel, with
 * a header form on top and back and save commands. Texts come from the controller's settingsScreen
 * string table for the current language. Selecting a radio button reloads that table for the
 * chosen code and rebuilds the commands and header straight away. Only the save command hands the
 * choice to controller.setLanguage and shows a short confirmation dialog. Back returns to the
 * controller's webPage screen.
 */
package unnamed;

import com.zenrivo.controller.BrowserController;
import java.util.Hashtable;

public final class SettingsScreen extends Screen implements ItemEventHandler
{
    private Container header;
    private BrowserController controller;
    private SelectionModel languageGroup;
    private Container content;
    private Hashtable strings;
    private MenuItem[] buttons;
    
    public SettingsScreen(final BrowserController controller) {
        super();
        this.controller = controller;
        // The table must hold back, save, screenName and saved, because each is read with toString
        // and a missing key throws NullPointerException. It is loaded before buildMenu and
        // getScreenName, which both read it.
        this.strings = controller.bundle.getStrings("settingsScreen", controller.getLanguage());
        this.getStyle().setBgColor(0);
        this.buildMenu();
        this.setLayout(new BorderLayoutManager());
        this.header = this.controller.createPageForm(this.getScreenName());
        this.header.getStyle().setTransparency(0);
        this.header.getStyle().setPadding(0, 0, 0, 0);
        this.header.getStyle().setMargin(0, 0, 0, 0);
        this.content = new Container(new BoxLayout(2));
        this.languageGroup = new SelectionModel();
        final RadioButton english = new RadioButton(" English");
        final RadioButton turkish = new RadioButton(" T\u00fcrk\u00e7e");
        final RadioButton indonesian = new RadioButton(" Bahasa Indonesia");
        english.setValue("en");
        turkish.setValue("tr");
        indonesian.setValue("id");
        english.setItemHandler(this);
        turkish.setItemHandler(this);
        indonesian.setItemHandler(this);
        // If the stored language is none of en, tr or id, no button starts selected.
        final String language = this.controller.getLanguage();
        if (language.equals("en")) {
            english.setSelected(true);
        }
        else if (language.equals("tr")) {
            turkish.setSelected(true);
        }
        else if (language.equals("id")) {
            indonesian.setSelected(true);
        }
        english.getStyle().setBgColor(0);
        turkish.getStyle().setBgColor(0);
        indonesian.getStyle().setBgColor(0);
        english.getUnselectedStyle().setBgColor(7118275);
        turkish.getUnselectedStyle().setBgColor(7118275);
        indonesian.getUnselectedStyle().setBgColor(7118275);
        english.getSelectedStyle().setBgColor(7118275);
        turkish.getSelectedStyle().setBgColor(7118275);
        indonesian.getSelectedStyle().setBgColor(7118275);
        english.getUnselectedStyle().setTransparency(200);
        turkish.getUnselectedStyle().setTransparency(200);
        indonesian.getUnselectedStyle().setTransparency(200);
        english.getSelectedStyle().setTransparency(200);
        turkish.getSelectedStyle().setTransparency(200);
        indonesian.getSelectedStyle().setTransparency(200);
        english.getUnselectedStyle().setBorder(ColorUtil.createBorder(6, 6, 7118275));
        turkish.getUnselectedStyle().setBorder(ColorUtil.createBorder(6, 6, 7118275));
        indonesian.getUnselectedStyle().setBorder(ColorUtil.createBorder(6, 6, 7118275));
        english.getSelectedStyle().setBorder(ColorUtil.createBorder(6, 6, 7118275));
        turkish.getSelectedStyle().setBorder(ColorUtil.createBorder(6, 6, 7118275));
        indonesian.getSelectedStyle().setBorder(ColorUtil.createBorder(6, 6, 7118275));
        english.getStyle().setFgColor(16777215);
        turkish.getStyle().setFgColor(16777215);
        indonesian.getStyle().setFgColor(16777215);
        english.getStyle().setFont(this.controller.bundle.getFont("menuFont"));
        turkish.getStyle().setFont(this.controller.bundle.getFont("menuFont"));
        indonesian.getStyle().setFont(this.controller.bundle.getFont("menuFont"));
        english.getUnselectedStyle().setFont(this.controller.bundle.getFont("menuFont"));
        turkish.getUnselectedStyle().setFont(this.controller.bundle.getFont("menuFont"));
        indonesian.getUnselectedStyle().setFont(this.controller.bundle.getFont("menuFont"));
        english.getSelectedStyle().setFont(this.controller.bundle.getFont("menuFont"));
        turkish.getSelectedStyle().setFont(this.controller.bundle.getFont("menuFont"));
        indonesian.getSelectedStyle().setFont(this.controller.bundle.getFont("menuFont"));
        this.languageGroup.add(english);
        this.languageGroup.add(turkish);
        this.languageGroup.add(indonesian);
        this.content.add(english);
        this.content.add(turkish);
        this.content.add(indonesian);
        // The header goes in the North region and the radio list in Center under the
        // BorderLayoutManager.
        this.addComponent("North", this.header);
        this.addComponent("Center", this.content);
        // The screen handles its own events, so both the radio buttons and the commands reach
        // handle.
        this.setItemHandler(this);
    }
    
    private void buildMenu() {
        (this.buttons = new MenuItem[2])[0] = new MenuItem(this.strings.get("back").toString(), 1);
        this.buttons[1] = new MenuItem(this.strings.get("save").toString(), 2);
        for (int i = 0; i < this.buttons.length; ++i) {
            this.addCommand(this.buttons[i]);
        }
    }
    
    private String getScreenName() {
        return this.strings.get("screenName").toString();
    }
    
    public final void handle(final CommandEvent ev) {
        if (ev.getValue() instanceof RadioButton) {
            final RadioButton rb = (RadioButton)ev.getValue();
            if (rb.isSelected()) {
                // rebuild the menu and header in the newly chosen language
                this.strings = this.controller.bundle.getStrings("settingsScreen", rb.getValue());
                this.clearScreen();
                this.buildMenu();
                // The old header is removed before the new one is added, so North holds only one
                // header.
                this.removeComponent(this.header);
                this.header = this.controller.createPageForm(this.getScreenName());
                this.header.getStyle().setTransparency(0);
                this.header.getStyle().setPadding(0, 0, 0, 0);
                this.header.getStyle().setMargin(0, 0, 0, 0);
                this.addComponent("North", this.header);
            }
        }
        else if (ev.getValue() instanceof MenuItem) {
            // Type 1 (back) leaves without saving, so a language picked here is not applied.
            if (ev.getLabel().getType() == 1) {
                this.controller.setCurrentScreen(this.controller.webPage);
            }
            else if (ev.getLabel().getType() == 2) {
                // The code saved is the group's selected button, not the event source.
                final RadioButton rb = this.languageGroup.getItemAt(this.languageGroup.getSelectedIndex());
                this.controller.setLanguage(rb.getValue());
                final DialogBox dlg = new DialogBox();
                dlg.setLayout(new BoxLayout(2));
                final Style ds = dlg.getDialogStyle();
                ds.setBorder(ColorUtil.createBorder(8, 8, 16777215));
                ds.setBgColor(16777215);
                ds.setTransparency(170);
                // After a radio change, strings already holds the newly chosen language, so the
                // confirmation appears in that language.
                final Label l = new Label(this.strings.get("saved").toString());
                l.getStyle().setTransparency(0);
                l.getStyle().setBorder(ColorUtil.createEmptyBorder());
                l.getStyle().setFont(this.controller.bundle.getFont("menuFont"));
                l.setAlignment(4);
                dlg.add(l);
                dlg.setDismissible(true);
                dlg.setDuration(2000L);
                // Both position arguments are a third of getDisplaySize(); for a display size of
                // 240 that gives 80 and 80. The dialog closes after the 2000 ms set above, or
                // earlier when dismissed.
                dlg.showAt(this.getDisplaySize() / 3, this.getDisplaySize() / 3, 20, 20, false);
            }
        }
    }
}
