/*
 * Drives the player settings sheet through its views as a user would and checks what reaches the
 * shared player and the shadow media player. Each test opens the sheet with openSheet, fills it
 * with type or pick, and taps submit. It then advances time with main.run, which also hands the
 * app's service intents to PlayerService. Playback positions are compared in milliseconds with the
 * verse end times given in the comments, and the After method releases the static player between
 * tests.
 */
package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.R;
import app.model.Order;
import app.quran.data.QuranQueries;
import my.gardatra.thereciter.config.AppConfig;
import my.gardatra.thereciter.main_view.ReplayDecision;
import my.gardatra.thereciter.player.manager.PlayerService;
import my.gardatra.thereciter.player.manager.SpeedMediaPlayerShadow;

/** The player settings sheet, opened from the main screen's button, handing its range to the player. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeedMediaPlayerShadow.class)
public class SettingsSheetTest {

    // The ids the sheet's verse fields are looked up under
    private static final int START_VERSE = R.id.priceField, END_VERSE = R.id.addressField, PAGE_START_VERSE = R.id.codeField;

    /**
     * A new screen is built for each test, because JUnit creates a new test object for each test
     * method.
     */
    private final MainScreen main = new MainScreen();

    @After
    public void close() {
        main.close();
    }

    private View openSheet() {
        main.activity.findViewById(R.id.playerSettingsButton).performClick();
        main.run(Duration.ZERO);
        // The sheet is found by the tag it is shown under; requireView fails if the tap did not
        // show it.
        return main.activity.getSupportFragmentManager().findFragmentByTag("show Player Setting Dialog").requireView();
    }

    private static void type(View sheet, int field, String text) {
        EditText edit = sheet.findViewById(field);
        edit.setText(text);
        // Pressing DONE after setText runs the field's editor-action handling as a keyboard would;
        // verseBeyondTheSuraIsRefused relies on this to see the toast without submitting.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Taps the sheet's field that opens a list sheet, then the list's row at the position. */
    private void pick(View sheet, int field, int listId, int position) {
        // The list sheet only exists after the tap has been run, so the lookup by tag comes after
        // main.run.
        sheet.findViewById(field).performClick();
        main.run(Duration.ZERO);
        RecyclerView list = main.activity.getSupportFragmentManager().findFragmentByTag("SettingsSheet")
                .requireView().findViewById(listId);
        // A RecyclerView only has view holders for rows that are laid out, so the row is scrolled
        // into view and laid out first; without that, findViewHolderForAdapterPosition returns
        // null for a far row such as 111.
        list.scrollToPosition(position);
        main.run(Duration.ZERO);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        main.run(Duration.ZERO);
    }

    /** Scrolls the form to its submit button, as a finger would, and taps it once it is wholly on screen. */
    private void submit(View sheet) {
        View button = sheet.findViewById(R.id.row1);
        // With immediate set to true the rectangle is scrolled to without animation, and the run
        // that follows lets the layout settle before the check.
        button.requestRectangleOnScreen(new Rect(0, 0, button.getWidth(), button.getHeight()), true);
        main.run(Duration.ZERO);
        // The test fails here if the button cannot be brought fully on screen, instead of tapping
        // a button that a user could not reach.
        assertTrue(MainScreen.whollyShown(button));
        button.performClick();
    }

    private static long playingSura() {
        // The tests compare this value with sura numbers: 1 for Al-Faatiha, 112 for Al-Ikhlaas.
        return AppConfig.getInstance().getPlayer().getCurrentSurah().getAddress().getModified();
    }

    @Test
    public void verseRangePlaysFromItsStartVerseAndPausesAfterItsEndVerse() {
        View sheet = openSheet();
        // The sheet opens on the whole of Al-Faatiha; verses 2 to 3 of it
        type(sheet, START_VERSE, "2");
        type(sheet, END_VERSE, "3");
        submit(sheet);
        // 100 ms lets the submit's intent reach the service and playback start.
        main.run(Duration.ofMillis(100));

        assertEquals(1, playingSura());
        // Verse 2 starts where verse 1 ends (5040 ms)
        int position = PlayerService.mediaPlayer.getCurrentPosition();
        // The upper bound of 6000 leaves room for the 100 ms just run, plus start-up time, after
        // the seek to 5040.
        assertTrue(String.valueOf(position), position >= 5040 && position < 6000);

        // Verse 3 ends at 13840 ms; once verse 4 plays the range is over
        main.run(Duration.ofMillis(13840 - 5040 + 1000));
        assertFalse(PlayerService.mediaPlayer.isPlaying());
    }

    @Test
    public void pickedStartSuraPlaysFromItsFirstVerse() {
        View sheet = openSheet();
        type(sheet, START_VERSE, "3");
        // The sura is picked after verse 3 is typed, so the test shows that picking resets the
        // start verse; zero-based position 111 is sura 112.
        pick(sheet, R.id.amountField, R.id.list, 111);
        submit(sheet);
        main.run(Duration.ofMillis(100));

        // Al-Ikhlaas from its start, not from the verse 3 typed for the sura before
        assertEquals(112, playingSura());
        // Staying under 3920 ms after 100 ms of play shows that playback began at the sura's
        // start.
        assertTrue(PlayerService.mediaPlayer.getCurrentPosition() < 3920);
    }

    @Test
    public void reciterChosenInTheSheetPlaysTheChosenSura() {
        View sheet = openSheet();
        pick(sheet, R.id.amountField, R.id.list, 111);
        // Row 1 of the reciter list is the second reciter, whose caption is checked below.
        pick(sheet, R.id.row2, R.id.recycler_view, 1);
        submit(sheet);
        main.run(Duration.ofMillis(100));

        Order playing = AppConfig.getInstance().getPlayer().getCurrentSurah();
        assertEquals(112, (long) playing.getAddress().getModified());
        assertEquals("Second Reciter", playing.getReciter().getTags().get(1).getCaption());
    }

    @Test
    public void pageRangePlaysFromThePagesFirstVerse() {
        View sheet = openSheet();
        // Choosing the page option makes noteField take a page number instead of a verse.
        sheet.findViewById(R.id.radioByPage).performClick();
        type(sheet, R.id.noteField, "604");
        submit(sheet);
        main.run(Duration.ofMillis(100));

        // Page 604 begins with Al-Ikhlaas at its first verse
        assertEquals(112, playingSura());
        // The page's start verse field is filled in by the sheet itself; the test never types into
        // it.
        assertEquals("1", ((EditText) sheet.findViewById(PAGE_START_VERSE)).getText().toString());
    }

    @Test
    public void pageVerseBeyondThePagesFirstSuraIsLookedUpOnThePage() {
        View sheet = openSheet();
        sheet.findViewById(R.id.radioByPage).performClick();
        type(sheet, R.id.noteField, "604");
        // Al-Ikhlaas, the page's first sura, has four verses; the fifth on the page is Al-Falaq's
        type(sheet, PAGE_START_VERSE, "5");

        // The expected caption is whatever the query returns for these arguments, so the test
        // needs no copy of the verse text.
        assertEquals(QuranQueries.INSTANCE.getVerseBySuraAndNumber(5, 113).getMemo(),
                ((TextView) sheet.findViewById(R.id.caption6)).getText().toString());
    }

    @Test
    public void chosenRepeatAmountReachesThePlayer() {
        View sheet = openSheet();
        sheet.findViewById(R.id.quantityField).performClick();
        // The tap shows the popup at once, so it can be read without running the looper first.
        ListView amounts = shadowOf(main.app).getLatestListPopupWindow().getListView();
        // The third entry repeats twice
        amounts.getAdapter().getView(2, null, amounts).findViewById(R.id.labelContainer).performClick();
        submit(sheet);
        main.run(Duration.ofMillis(100));

        ReplayDecision repeat = AppConfig.getInstance().getPlayer().getSurahRepeat();
        assertEquals(ReplayDecision.ReplayMode.REPEAT_SURAH, repeat.getAction());
        assertEquals(2, repeat.getCount());
    }

    @Test
    public void waitBetweenVersesPausesAfterEachVerseOfTheRange() {
        View sheet = openSheet();
        // An-Naas, whose verses end at 4320, 7520, 10800 and 15520 ms; verses 2 to 3
        pick(sheet, R.id.amountField, R.id.list, 113);
        type(sheet, START_VERSE, "2");
        type(sheet, END_VERSE, "3");
        sheet.findViewById(R.id.caption7).performClick();
        ListView waits = shadowOf(main.app).getLatestListPopupWindow().getListView();
        // "One verse": as long a pause as the verse just heard
        waits.getAdapter().getView(3, null, waits).findViewById(R.id.labelContainer).performClick();
        submit(sheet);

        // Samples the player every 100 ms for 15 s. When playback stops, the position in whole
        // seconds is written once, and pausedSteps counts the stopped samples. When it plays
        // again, the count over ten, rounded, gives the pause length: 32 stopped samples give
        // round(3.2) = 3.
        StringBuilder pauses = new StringBuilder();
        int last = 0, pausedSteps = -1;
        for (int step = 0; step < 150; step++) {
            main.run(Duration.ofMillis(100));
            int position = PlayerService.mediaPlayer.getCurrentPosition();
            // The position must never go back, so a pause that restarted the verse from its
            // beginning fails here.
            assertTrue("restarted at " + position, position >= last);
            last = position;
            boolean playing = PlayerService.mediaPlayer.isPlaying();
            // pausedSteps below zero marks the first stopped sample, so the position is written
            // once per pause.
            if (!playing && pausedSteps < 0) pauses.append(position / 1000);
            if (!playing) pausedSteps++;
            else if (pausedSteps >= 0) pauses.append(" s for ").append(Math.round(pausedSteps / 10.0)).append(" s, ");
            if (playing) pausedSteps = -1;
        }
        // After verse 2 (3.2 s long) and verse 3 (3.28 s), a pause as long as the verse
        assertTrue(pauses.toString(), pauses.toString().startsWith("7 s for 3 s, 10 s for 3 s, "));
    }

    @Test
    public void verseBeyondTheSuraIsRefused() {
        View sheet = openSheet();
        // Al-Faatiha has seven verses
        type(sheet, START_VERSE, "9");

        assertEquals(main.activity.getString(R.string.verseOutOfRange), ShadowToast.getTextOfLatestToast());
    }
}
