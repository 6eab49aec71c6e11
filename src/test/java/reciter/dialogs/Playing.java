package reciter.dialogs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

import my.gardatra.thereciter.main_view.TheReciterActivity;
import my.gardatra.thereciter.player.manager.PlayerService;
import app.R;

/** Test support: the main screen with its first sura playing, started by tapping its row. */
final class Playing {

    static TheReciterActivity firstSura() {
        Application app = RuntimeEnvironment.getApplication();
        // The stream URL is not fetched; the shadow player plays a minute of silence.
        PlayerService.mediaPlayer = null;   // a static: another test's player may linger
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        TheReciterActivity main = Robolectric.buildActivity(TheReciterActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerList);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            if ("music.player.Playing".equals(i.getAction()))
                Robolectric.buildService(PlayerService.class, i).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        return main;
    }

    private Playing() {
    }
}
