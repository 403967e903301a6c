package unnamed;

final class AutoLoginToggle implements Callback2 {

    private final ProfileScreen owner;

    AutoLoginToggle(ProfileScreen owner) {
        this.owner = owner;
    }

    /**
     * Flips autoLogin and saves. The value is ignored.
     */
    public void onSuccess(Object value) {
        ProfileScreen.getSettings(owner).autoLogin = !ProfileScreen.getSettings(owner).autoLogin;
        ProfileScreen.saveSettings(owner, ProfileScreen.getSettings(owner));
    }

    /**
     * Errors leave the setting unchanged.
     */
    public void onError(Exception ex, String msg) {
    }

}
