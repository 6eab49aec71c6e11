/*
 * Converts between milliseconds and seek-bar percentages, formats milliseconds as clock text, and
 * wraps an action in an explicit PlayerService intent.
 */
package audio;

import android.content.Context;
import android.content.Intent;

import java.util.Locale;

import my.gardatra.thereciter.player.manager.PlayerService;

/** Times for the seek bar and the time labels, and the intents that drive PlayerService. */
public final class TimeFormatter {

    private TimeFormatter() {
    }

    /** The position as a percentage of the duration, for a seek bar whose max is 100. */
    public static int toPercent(long position, long duration) {
        // A zero or negative duration gives 0 instead of a division by zero.
        if (duration <= 0) return 0;
        // The product is taken before the division so that precision is kept. For example, 30000
        // ms of 120000 ms gives 25.
        return (int) (position * 100 / duration);
    }

    /** The position in ms at a percentage of the duration. */
    public static int fromPercent(int percent, int duration) {
        // percent is widened to long first so that the product cannot overflow an int. For
        // example, 25 percent of 120000 ms gives 30000.
        return (int) ((long) percent * duration / 100);
    }

    /** 75000 ms gives "01:15"; an hour or more adds the hours, "1:02:05". */
    public static String format(long millis) {
        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;
        if (hours > 0) {
            // Locale.ENGLISH keeps the digits the same whatever the default locale is.
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
    }

    /** An intent for PlayerService carrying one of its "music.player.*" actions. */
    public static Intent buildIntent(Context context, String action) {
        Intent intent = new Intent(context, PlayerService.class);
        intent.setAction(action);
        return intent;
    }
}
