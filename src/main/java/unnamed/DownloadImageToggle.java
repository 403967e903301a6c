package unnamed;

final class DownloadImageToggle implements Callback2 {

    private final ProfileScreen owner;

    DownloadImageToggle(ProfileScreen owner) {
        this.owner = owner;
    }


    /**
     * Flips downloadImage and saves. The value is ignored.
     */
    public void onSuccess(Object value) {
        ProfileScreen.getSettings(owner).downloadImage = !ProfileScreen.getSettings(owner).downloadImage;
        ProfileScreen.saveSettings(owner, ProfileScreen.getSettings(owner));
    }


    /**
     * Errors leave the setting unchanged.
     */
    public void onError(Exception ex, String msg) {
    }

}
