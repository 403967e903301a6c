/*
 * Callback that, on success, flips the shared AppFlags.vibrateOn flag and saves it together with
 * musicOn and soundOn; errors are ignored.
 */
package unnamed;

final class AutoLoginToggle implements Callback2 {

    private final ProfileScreen owner;

    AutoLoginToggle(ProfileScreen owner) {
        this.owner = owner;
    }

    public void onSuccess(Object value) {
        AppFlags.vibrateOn = !AppFlags.vibrateOn;
        SettingsStore.getInstance().saveSettings(AppFlags.vibrateOn, AppFlags.musicOn, AppFlags.soundOn);
    }

    public void onError(Exception ex, String msg) {
    }

}
