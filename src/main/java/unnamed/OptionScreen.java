/*
 * Settings screen with two checkboxes and a save button. accept sets the Auto Login box from
 * AppFlags.vibrateOn and the Download Image box from AppFlags.musicOn. saveOptions writes the two
 * box states together with the unchanged soundOn, shows a saved message and goes back.
 */
package unnamed;

/**
 * Application/user configuration options screen.
 */
public final class OptionScreen extends Screen implements Receiver {

    private CheckBoxItem autoLoginItem;
    private CheckBoxItem downloadImageItem;
    private Button saveButton;
    MenuItem saveCommand;

    public OptionScreen() {
        this("Option");
    }

    private OptionScreen(String name) {
        super(name);
        this.saveCommand = new MenuItem("Save");
        this.setLayout(new BoxLayout(2));
        autoLoginItem = new CheckBoxItem("Auto Login");
        downloadImageItem = new CheckBoxItem("Download Image");
        saveButton = new Button("Save");
        saveButton.setType(4);
        saveButton.setAction(new SaveAction(this));
        this.append(autoLoginItem);
        this.append(downloadImageItem);
        this.append(saveButton);
        MenuFactory.getInstance().addBackItem(this);
        this.addCommand(saveCommand);
        this.setCommandListener(new RefreshListener(this));
        this.setCommandListener(new MenuCommandHandler());
    }

    protected void saveOptions() {
        // soundOn has no control on this screen, so its current value is saved as it is.
        SettingsStore.getInstance().save(autoLoginItem.isSelected(), downloadImageItem.isSelected(), AppFlags.soundOn);
        TwitterNavigator.getInstance().showMessage("Saved");
        TwitterNavigator.getInstance().goBack();
    }

    /**
     * The argument is ignored. Auto Login and Download Image show the stored settings.
     */
    public void setData(Object obj) {
        accept(obj);
    }

    public void accept(Object obj) {
        autoLoginItem.setSelected(AppFlags.vibrateOn);
        downloadImageItem.setSelected(AppFlags.musicOn);
    }

}
