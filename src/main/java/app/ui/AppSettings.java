/*
 * Reads the stored language and rewrites a context's resource configuration to match it.
 * getLanguage resolves the stored name or falls back to the device language, and getLocale turns
 * that into a Locale. applyLocale and refreshLocale then pass it to setLocale, which sets both the
 * locale and the layout direction.
 */
package app.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app language. SettingsActivity stores the chosen Language's name() in the "language.prefs"
 * file under "language"; every screen reads it back here and applies it to its resources before
 * it inflates its views.
 */
public class AppSettings {
    private static final String PREFS = "language.prefs";
    private static final String KEY = "language";

    private final Context context;

    private AppSettings(Context context) {
        this.context = context;
    }

    /**
     * Builds a new wrapper on every call and caches nothing, so the preference is read afresh each
     * time.
     */
    public static AppSettings getInstance(Context context) {
        return new AppSettings(context);
    }

    /** The code of the stored language ("ar" or "en"). */
    public String getLanguage() {
        return getLanguage(context).getCode();
    }

    /**
     * The stored language. Before the user has chosen one, the device language decides: Arabic on
     * an Arabic device, English otherwise.
     */
    public static Language getLanguage(Context context) {
        String saved = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null);
        // The stored text must be a Language name(), because valueOf throws
        // IllegalArgumentException for anything else.
        if (saved != null) return Language.valueOf(saved);
        // Only the language part of the default locale counts: Arabic in any region gives ARABIC,
        // and French gives ENGLISH.
        return Locale.getDefault().getLanguage().equals(Language.ARABIC.getCode())
                ? Language.ARABIC
                : Language.ENGLISH;
    }

    public static Locale getLocale(Context context) {
        // The Locale is built from the code alone, so it has no country.
        return new Locale(getLanguage(context).getCode());
    }

    /** Applies the stored language to this context's resources. */
    public static void applyLocale(Context context) {
        setLocale(context, getLocale(context));
    }

    /**
     * These two apply a fixed language without storing it, so the next applyLocale goes back to
     * the stored one.
     */
    public static void applyArabicLocale(Context context) {
        setLocale(context, new Locale(Language.ARABIC.getCode()));
    }

    public static void applyEnglishLocale(Context context) {
        setLocale(context, new Locale(Language.ENGLISH.getCode()));
    }

    /** Applies the stored language to the application's resources too, which outlive the screens. */
    public static void refreshLocale(Context context) {
        applyLocale(context.getApplicationContext());
    }

    private static void setLocale(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        // Taking the layout direction from the locale is what lays Arabic screens out right to
        // left.
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
