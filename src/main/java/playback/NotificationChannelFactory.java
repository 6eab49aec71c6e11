/*
 * Wraps the NotificationChannel constructor in a static method. Callers must check for API level O
 * or higher first, as the annotation on create requires.
 */
package playback;

import android.app.NotificationChannel;
import android.os.Build;

import androidx.annotation.RequiresApi;

/** Builds the notification channel the player's notifications are posted on (Android O and up). */
public final class NotificationChannelFactory {

    private NotificationChannelFactory() {
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static NotificationChannel create(String id, String name, int importance) {
        return new NotificationChannel(id, name, importance);
    }
}
