/*
 * Checks the repeat dialog opened from the player's repeat button while the first sura plays:
 * where the sheet sits, what the chosen count and mode save, and how the player then behaves over
 * simulated time, including a later sura and a recreated activity. Each test gets a fresh screen
 * from Playing.firstSura and closes it in the @After method. SpeedMediaPlayerShadow lets the
 * service's speed setting work on Robolectric's media player.
 */
package reciter.dialogs;

import org.robolectric.annotation.Config;
import my.gardatra.thereciter.player.manager.SpeedMediaPlayerShadow;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import app.quran.data.QuranQueries;
import app.settings.PreferenceStore;
import app.callback.MainScreen;
import my.gardatra.thereciter.player.manager.PlayerService;
import my.gardatra.thereciter.main_view.TheReciterActivity;
import app.R;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeedMediaPlayerShadow.class)
public class RepeatDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final MainScreen screen = Playing.firstSura();
    private final TheReciterActivity main = screen.activity;

    @After
    public void close() {
        screen.close();
    }

    private RepeatDialog openRepeat() {
        // The button ignores a second tap within 1.2 s.
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        main.findViewById(R.id.repeatButton).performClick();
        ShadowLooper.idleMainLooper();
        RepeatDialog dialog = (RepeatDialog) main.getSupportFragmentManager().findFragmentByTag("RepeatDialog");
        // A bottom sheet along the screen's bottom edge, its header at its top
        View sheet = (View) dialog.requireView().getParent();
        int[] at = new int[2], header = new int[2];
        sheet.getLocationOnScreen(at);
        dialog.requireView().findViewById(R.id.dialogToolbar).getLocationOnScreen(header);
        // The sheet must start at the left edge and its bottom must meet the decor view's bottom;
        // the header must share the sheet's top-left corner.
        assertArrayEquals(new int[]{0, main.getWindow().getDecorView().getHeight()}, new int[]{at[0], at[1] + sheet.getHeight()});
        assertArrayEquals(at, header);
        // OK and Cancel wholly on screen
        for (int button : new int[]{R.id.secondLabel, R.id.subtitleText}) {
            assertTrue(MainScreen.whollyShown(dialog.requireView().findViewById(button)));
        }
        return dialog;
    }

    private void repeatEachAyah(int times) {
        RepeatDialog dialog = openRepeat();
        // Ayah mode first, then the count, then OK; the count is set straight on the picker
        // without a scroll.
        dialog.requireView().findViewById(R.id.radioAyah).performClick();
        ((NumberPicker) dialog.requireView().findViewById(R.id.numberPicker)).setValue(times);
        dialog.requireView().findViewById(R.id.secondLabel).performClick();
    }

    @Test
    public void ayahRepeatIsSavedAndLoopsTheAyah() {
        repeatEachAyah(2);

        assertEquals("ayah", PreferenceStore.INSTANCE.getString("repeat_type", ""));
        while (shadowOf(app).getNextStartedService() != null) ;
        // Past the first verse's end (5.04 s) the player is sent back to its start.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // The queue was drained just before the idle, so only service starts made during these 5 s
        // are seen; any SEEK to position 0 counts as the loop.
        boolean seekedBack = false;
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            seekedBack |= "music.player.SEEK".equals(i.getAction()) && i.getIntExtra("seekTo", -1) == 0;
        assertTrue(seekedBack);
    }

    @Test
    public void ayahRepeatGoesOnFromTheSurasEndToTheNextSurasTrack() {
        RecyclerView list = main.findViewById(R.id.recyclerList);
        list.scrollToPosition(111);
        // Running with zero time lays out the scrolled list, so the row at position 111 has a view
        // holder.
        screen.run(Duration.ZERO);
        // Al-Ikhlaas, whose four verses end at 3920, 7280, 11360 and 16160 ms
        list.findViewHolderForAdapterPosition(111).itemView.performClick();
        screen.run(Duration.ofMillis(200));
        repeatEachAyah(2);

        // Each verse with its repeats: about 47 s
        for (int step = 0; step < 500; step++) screen.run(Duration.ofMillis(100));
        // 500 steps of 100 ms give 50 s, a margin over the roughly 47 s of repeats, after which
        // the player must have moved to the next sura.
        assertEquals("Al-Falaq", ((TextView) main.findViewById(R.id.surahName)).getText().toString());
        // The list is zero-based while getVersesOfSura takes the sura number: row 111 is sura 112,
        // so 113 is the one after it.
        assertEquals(QuranQueries.INSTANCE.getVersesOfSura(113).get(0).getMemo(),
                ((TextView) main.findViewById(R.id.verseText)).getText().toString());
    }

    @Test
    public void ayahRepeatWithAWaitPausesOnceAfterTheVerseThenPlaysTheNext() {
        // The player settings: a sura repeat, which turns the repeats on, and a wait of one verse
        main.findViewById(R.id.playerSettingsButton).performClick();
        screen.run(Duration.ZERO);
        View sheet = main.getSupportFragmentManager().findFragmentByTag("show Player Setting Dialog").requireView();
        for (int field : new int[]{R.id.quantityField, R.id.caption7}) {
            sheet.findViewById(field).performClick();
            ListView options = shadowOf(app).getLatestListPopupWindow().getListView();
            // Options are picked by position, 2 for quantityField and 3 for caption7, by clicking
            // the row's labelContainer rather than the row view.
            options.getAdapter().getView(field == R.id.quantityField ? 2 : 3, null, options).findViewById(R.id.labelContainer).performClick();
        }
        sheet.findViewById(R.id.row1).performClick();
        screen.run(Duration.ofMillis(2100));
        repeatEachAyah(1);

        // Al-Faatiha's first verse ends at 5040 ms; then the player waits as long, at that verse's end
        for (int step = 0; step < 60; step++) screen.run(Duration.ofMillis(100));
        int position = PlayerService.mediaPlayer.getCurrentPosition();
        // After 6 s the player must be paused near the verse end; the window from 4990 to 5200 ms
        // allows for the 100 ms steps.
        assertTrue(!PlayerService.mediaPlayer.isPlaying() && position >= 4990 && position < 5200);
        // and the second verse plays, in the same sura
        for (int step = 0; step < 50; step++) screen.run(Duration.ofMillis(100));
        position = PlayerService.mediaPlayer.getCurrentPosition();
        // Five more seconds cover the wait of about one verse length; the position must then be
        // past the first verse yet short of 10 s, and the message shows it on failure.
        assertTrue(position + " ms", PlayerService.mediaPlayer.isPlaying() && position > 5040 && position < 10000);
        assertEquals("Al-Faatiha", ((TextView) main.findViewById(R.id.surahName)).getText().toString());
    }

    @Test
    public void maxRepeatReopensOnMax() {
        RepeatDialog dialog = openRepeat();
        ((NumberPicker) dialog.requireView().findViewById(R.id.numberPicker)).setValue(6);
        dialog.requireView().findViewById(R.id.secondLabel).performClick();
        ShadowLooper.idleMainLooper();

        NumberPicker reopened = openRepeat().requireView().findViewById(R.id.numberPicker);
        // The saved count must come back when the dialog is opened again.
        assertEquals(6, reopened.getValue());
    }

    @Test
    public void countChosenAfterARecreationReachesTheNewScreen() {
        openRepeat();
        main.recreate();
        ShadowLooper.idleMainLooper();
        // recreate replaces the activity, so the new one is fetched through getInstance and main
        // is no longer used.
        TheReciterActivity recreated = TheReciterActivity.getInstance();
        // The fragment manager restores the open dialog under the same tag, with a new view.
        View restored = recreated.getSupportFragmentManager().findFragmentByTag("RepeatDialog").requireView();
        ((NumberPicker) restored.findViewById(R.id.numberPicker)).setValue(3);
        restored.findViewById(R.id.secondLabel).performClick();

        // Waits past the button's 1.2 s debounce before tapping the recreated screen's repeat
        // button.
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        recreated.findViewById(R.id.repeatButton).performClick();
        ShadowLooper.idleMainLooper();
        View reopened = recreated.getSupportFragmentManager().findFragmentByTag("RepeatDialog").requireView();
        assertEquals(3, ((NumberPicker) reopened.findViewById(R.id.numberPicker)).getValue());
    }
}
