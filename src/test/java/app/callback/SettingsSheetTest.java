package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import app.R;
import my.gardatra.thereciter.config.AppConfig;
import my.gardatra.thereciter.main_view.ReplayDecision;
import my.gardatra.thereciter.main_view.TheReciterActivity;
import my.gardatra.thereciter.player.manager.PlayerService;

/** The player settings sheet, opened from the main screen's button, handing its range to the player. */
@RunWith(RobolectricTestRunner.class)
public class SettingsSheetTest {

    private final Application app = RuntimeEnvironment.getApplication();
    // Started as the launcher starts it
    private final TheReciterActivity main = Robolectric.buildActivity(TheReciterActivity.class,
            app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
    private ServiceController<PlayerService> service;

    private View openSheet() {
        main.findViewById(R.id.playerSettingsButton).performClick();
        ShadowLooper.idleMainLooper();
        return main.getSupportFragmentManager().findFragmentByTag("show Player Setting Dialog").requireView();
    }

    private static void type(View sheet, int field, String text) {
        EditText edit = sheet.findViewById(field);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Hands the intents the app sent to PlayerService to the service, as Android would. */
    private void runService() {
        ShadowLooper.idleMainLooper();
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            if (service == null) service = Robolectric.buildService(PlayerService.class, i).create().startCommand(0, 1);
            else service.withIntent(i).startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void verseRangePlaysFromItsStartVerseAndPausesAfterItsEndVerse() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        View sheet = openSheet();
        // The sheet opens on the whole of Al-Faatiha; verses 2 to 3 of it
        type(sheet, R.id.edStartSuraVersesNumber, "2");
        type(sheet, R.id.edEndSuraVersesNumber, "3");
        sheet.findViewById(R.id.row1).performClick();
        runService();

        assertEquals(1L, (long) AppConfig.getInstance().getPlayer().getCurrentSurah().getAddress().getModified());
        // Verse 2 starts where verse 1 ends (5040 ms)
        int position = PlayerService.mediaPlayer.getCurrentPosition();
        assertTrue(position >= 5040 && position < 6000);

        // Verse 3 ends at 13840 ms; once verse 4 plays the range is over
        ShadowLooper.idleMainLooper(13840 - 5040 + 500, TimeUnit.MILLISECONDS);
        runService();
        assertFalse(PlayerService.mediaPlayer.isPlaying());
    }

    @Test
    public void pageRangePlaysThePagesFirstSura() {
        View sheet = openSheet();
        sheet.findViewById(R.id.radioByPage).performClick();
        type(sheet, R.id.noteField, "604");
        sheet.findViewById(R.id.row1).performClick();
        ShadowLooper.idleMainLooper();

        // Page 604 begins with Al-Ikhlaas at its first verse
        assertEquals(112L, (long) AppConfig.getInstance().getPlayer().getCurrentSurah().getAddress().getModified());
        assertEquals("1", ((EditText) sheet.findViewById(R.id.edStartPageVerseNumber)).getText().toString());
    }

    @Test
    public void chosenRepeatAmountReachesThePlayer() {
        View sheet = openSheet();
        sheet.findViewById(R.id.quantityField).performClick();
        ListView amounts = shadowOf(app).getLatestListPopupWindow().getListView();
        // The third entry repeats twice
        View twice = amounts.getAdapter().getView(2, null, amounts);
        twice.findViewById(R.id.labelContainer).performClick();
        sheet.findViewById(R.id.row1).performClick();
        ShadowLooper.idleMainLooper();

        ReplayDecision repeat = AppConfig.getInstance().getPlayer().getSurahRepeat();
        assertEquals(ReplayDecision.ReplayMode.REPEAT_SURAH, repeat.getAction());
        assertEquals(2, repeat.getCount());
    }

    @Test
    public void verseBeyondTheSuraIsRefused() {
        View sheet = openSheet();
        // Al-Faatiha has seven verses
        type(sheet, R.id.edStartSuraVersesNumber, "9");

        assertEquals(main.getString(R.string.verseOutOfRange), ShadowToast.getTextOfLatestToast());
    }
}
