/*
 * Drives the settings screen the way a user reaches it: each test sets up the main activity, taps
 * its settings button, builds the settings activity from the captured intent, then acts on its
 * views and checks what lands in preferences, in started intents or in toasts. JUnit builds a new
 * instance per test, so every test starts from a fresh main screen, while PreferenceStore.INSTANCE
 * is the shared store the checks read.
 */
package my.gardatra.thereciter.settings_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.settings.PreferenceStore;
import my.gardatra.thereciter.main_view.TheReciterActivity;
import app.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final ActivityController<TheReciterActivity> main = Robolectric.buildActivity(TheReciterActivity.class).setup();

    /** The settings screen as the main screen's settings button starts it. */
    private SettingsActivity openSettings() {
        // The button ignores a second tap within 1.2 s.
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        main.get().findViewById(R.id.settingsButton).performClick();
        // Robolectric only records the start, so the intent is popped here and built into an
        // activity by hand below; if nothing was started this is null and the next line fails.
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
    }

    /** Picks an entry of the language popup the way a tap does. */
    private void choosePopupItem(SettingsActivity settings, int buttonId, int position) {
        settings.findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
        // The popup was shown by the idle above; its content is taken to be a ListView, and
        // performItemClick passes the position as the row id too.
        ListView items = (ListView) shadowOf(app).getLatestPopupWindow().getContentView();
        items.performItemClick(null, position, position);
    }

    @Test
    public void arabicIsSavedAndTheMainScreenRestartsInArabic() {
        SettingsActivity settings = openSettings();
        choosePopupItem(settings, R.id.appLanguageButton, 0);

        // Unlike the translation language, the app language goes to its own preferences file
        // rather than through PreferenceStore.
        assertEquals("ARABIC", app.getSharedPreferences("language.prefs", Context.MODE_PRIVATE).getString("language", null));
        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(TheReciterActivity.class.getName(), restart.getComponent().getClassName());
        // The restart must clear the task, so the main screen in the old language does not stay
        // beneath the new one.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        TheReciterActivity restarted = Robolectric.buildActivity(TheReciterActivity.class, restart).setup().get();
        // The restarted screen's configuration must carry the saved choice as its first locale.
        assertEquals("ar", restarted.getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    @Test
    public void translationLanguageIsStoredWithoutRestart() {
        SettingsActivity settings = openSettings();
        // The translation popup hides Arabic, so English is its first visible entry.
        choosePopupItem(settings, R.id.translationLanguageButton, 0);

        assertEquals(settings.getString(R.string.englishTranslation), PreferenceStore.INSTANCE.getString("translation_language", ""));
        // No activity started means the change took effect without a restart.
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void eachSwitchIsStoredAndReadBack() {
        SettingsActivity settings = openSettings();
        String[] keys = {"mobile_data", "keep_screen_on", "show_translation"};
        int[] ids = {R.id.switchMobileData, R.id.switchKeepScreenOn, R.id.switchShowTranslation};
        for (int i = 0; i < ids.length; i++) {
            // Each click must turn its switch on, so all three are expected to start off.
            settings.findViewById(ids[i]).performClick();
            assertTrue(keys[i], PreferenceStore.INSTANCE.getBoolean(keys[i]));
        }
        // openSettings idles 1.3 s first, so this second tap on the settings button passes its
        // debounce.
        SettingsActivity reopened = openSettings();
        for (int id : ids) assertTrue(((CompoundButton) reopened.findViewById(id)).isChecked());
    }

    @Test
    public void showTranslationSwitchShowsAndHidesTheTranslationOnThePlayer() {
        View translation = main.get().findViewById(R.id.translationText);
        assertEquals(View.GONE, translation.getVisibility());

        openSettings().findViewById(R.id.switchShowTranslation).performClick();
        // The pause and resume let the main screen apply the changed setting to the same view
        // checked below.
        main.pause().resume();
        assertEquals(View.VISIBLE, translation.getVisibility());

        // A second click turns the switch back off.
        openSettings().findViewById(R.id.switchShowTranslation).performClick();
        main.pause().resume();
        assertEquals(View.GONE, translation.getVisibility());
    }

    @Test
    public void linkRowOpensItsUrl() {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.aboutButton).performClick();

        Intent view = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(settings.getString(R.string.aboutLink), view.getDataString());
    }

    @Test
    public void rateWithoutAStoreAppSaysSo() {
        SettingsActivity settings = openSettings();
        // Nothing installed can open the market link.
        shadowOf(app).checkActivities(true);
        // With activity checking on, a start that nothing resolves throws
        // ActivityNotFoundException, and the screen is expected to answer with a toast instead.
        settings.findViewById(R.id.rateButton).performClick();

        assertEquals(settings.getString(R.string.playStoreNotFound), ShadowToast.getTextOfLatestToast());
    }
}
