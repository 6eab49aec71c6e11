/*
 * Pairs each language with its locale code and with its name written in that language.
 */
package app.ui;

/** The languages the app's screens can be shown in. name() is what the language preference stores. */
public enum Language {
    ARABIC("ar", "العربية"),
    ENGLISH("en", "English");

    /**
     * AppSettings builds its Locale from this code and compares it with the device language.
     */
    private final String code;
    private final String displayName;

    Language(String code, String displayName) {
        this.code = code;
        this.displayName = displayName;
    }

    /** The locale language code, compared with AppSettings' language. */
    public String getCode() {
        return code;
    }

    /** The name shown in the settings screen, in the language itself. */
    public String getDisplayName() {
        return displayName;
    }
}
