/*
 * Builds a MainScreen, taps the first sura's row and runs it 200 ms, so tests start with playback
 * under way; the row must already be laid out, or its view holder is null.
 */
package reciter.dialogs;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import app.R;
import app.callback.MainScreen;
import my.gardatra.thereciter.player.manager.PlayerService;

/** Test support: the main screen with its first sura playing, started by tapping its row. */
final class Playing {

    static MainScreen firstSura() {
        PlayerService.mediaPlayer = null;   // a static: another test's player may linger
        MainScreen screen = new MainScreen();
        RecyclerView list = screen.activity.findViewById(R.id.recyclerList);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        screen.run(Duration.ofMillis(200));
        return screen;
    }

    private Playing() {
    }
}
