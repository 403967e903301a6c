package unnamed;

/**
 * The device locale, as the platform reports it in "microedition.locale" (for example "en-US").
 */
public final class LocaleHelper {
    private final String locale;

    public LocaleHelper() {
        locale = System.getProperty("microedition.locale");
    }

    /**
     * The device language code in lower case, for example "en" for "en-US"; "en" when the
     * platform reports no locale.
     */
    public static String defaultLanguage() {
        String device = System.getProperty("microedition.locale");
        if (device == null || device.length() < 2) {
            return "en";
        }
        return device.substring(0, 2).toLowerCase();
    }

    /**
     * The device locale sent as "data" with the update check.
     */
    public final String getUserId() {
        return locale;
    }
}
