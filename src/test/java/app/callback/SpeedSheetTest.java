package app.callback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.R;
import app.settings.PreferenceStore;
import my.gardatra.thereciter.main_view.TheReciterActivity;
import my.gardatra.thereciter.player.manager.PlayerService;

/** The speed sheet, opened from the player's speed label while a sura plays. */
@RunWith(RobolectricTestRunner.class)
public class SpeedSheetTest {

    @Test
    public void chosenSpeedReachesTheLabelThePlayerAndThePreference() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        TheReciterActivity main = Robolectric.buildActivity(TheReciterActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        ((RecyclerView) main.findViewById(R.id.recyclerList)).findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();
        Intent play = shadowOf(app).getNextStartedService();
        Robolectric.buildService(PlayerService.class, play).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();

        main.findViewById(R.id.speedText).performClick();
        ShadowLooper.idleMainLooper();
        main.getSupportFragmentManager().findFragmentByTag("Player Speed Dialog")
                .requireView().findViewById(R.id.thirdLayout).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("1.25x", ((TextView) main.findViewById(R.id.speedText)).getText().toString());
        assertEquals(1.25f, PlayerService.mediaPlayer.getPlaybackParams().getSpeed(), 0);
        assertEquals(1.25f, PreferenceStore.INSTANCE.getSpeed("player_speed"), 0);
    }
}
