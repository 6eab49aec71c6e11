/*
 * Opens the speed sheet from the speedText label and taps one speed option, then checks where the
 * choice ends up. The first test starts a sura first and checks the label, the shadow player's
 * playback speed and the stored preference. The second test recreates the activity while the sheet
 * is open and checks that the choice still reaches the new activity's label. MainScreen supplies
 * the activity, hands intents to the service and releases the static player after each test.
 */
package app.callback;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import app.R;
import app.settings.PreferenceStore;
import my.gardatra.thereciter.main_view.TheReciterActivity;
import my.gardatra.thereciter.player.manager.PlayerService;
import my.gardatra.thereciter.player.manager.SpeedMediaPlayerShadow;

/** The speed sheet, opened from the player's speed label while a sura plays. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SpeedMediaPlayerShadow.class)
public class SpeedSheetTest {

    private final MainScreen main = new MainScreen();

    @After
    public void close() {
        main.close();
    }

    @Test
    public void chosenSpeedReachesTheLabelThePlayerAndThePreference() {
        ((RecyclerView) main.activity.findViewById(R.id.recyclerList)).findViewHolderForAdapterPosition(0).itemView.performClick();
        main.run(Duration.ofMillis(200));

        main.activity.findViewById(R.id.speedText).performClick();
        main.run(Duration.ZERO);
        main.activity.getSupportFragmentManager().findFragmentByTag("Player Speed Dialog")
                .requireView().findViewById(R.id.third_layout).performClick();
        main.run(Duration.ZERO);

        TextView label = main.activity.findViewById(R.id.speedText);
        assertEquals("1.25x", label.getText().toString());
        assertEquals(1.25f, PlayerService.mediaPlayer.getPlaybackParams().getSpeed(), 0);
        // The preference is read back under the key player_speed, so the choice is stored as well
        // as applied.
        assertEquals(1.25f, PreferenceStore.INSTANCE.getSpeed("player_speed"), 0);
    }

    @Test
    public void speedChosenAfterTheScreenIsRecreatedReachesTheNewScreen() {
        // No sura is started here; only the label on the rebuilt screen is checked.
        main.activity.findViewById(R.id.speedText).performClick();
        main.run(Duration.ZERO);
        // recreate destroys and rebuilds the activity while the sheet is open. The sheet is then
        // found in the new activity's fragment manager, so the tap tests whether the restored
        // sheet reports to the new screen rather than the destroyed one.
        TheReciterActivity recreated = main.controller.recreate().get();
        main.run(Duration.ZERO);
        recreated.getSupportFragmentManager().findFragmentByTag("Player Speed Dialog")
                .requireView().findViewById(R.id.third_layout).performClick();
        main.run(Duration.ZERO);

        assertEquals("1.25x", ((TextView) recreated.findViewById(R.id.speedText)).getText().toString());
    }
}
