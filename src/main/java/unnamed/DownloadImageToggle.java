/*
 * Callback that, on success, flips the shared AppFlags.musicOn flag and saves it together with
 * vibrateOn and soundOn; errors are ignored.
 */
package unnamed;

final class DownloadImageToggle implements Callback2 {

    private final ProfileScreen owner;

    DownloadImageToggle(ProfileScreen owner) {
        this.owner = owner;
    }


    public void onSuccess(Object value) {
        AppFlags.musicOn = !AppFlags.musicOn;
        SettingsStore.getInstance().saveSettings(AppFlags.vibrateOn, AppFlags.musicOn, AppFlags.soundOn);
    }


    public void onError(Exception ex, String msg) {
    }

}
