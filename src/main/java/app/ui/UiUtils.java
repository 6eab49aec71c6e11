/*
 * Gathers a connectivity check, a long snackbar and a click listener that ignores repeated taps.
 * The instance methods belong to one privately built object that is reachable under two names. The
 * click helper is static, with a $default overload that takes its arguments the way Kotlin passes
 * defaulted ones. Each listener keeps its own last-click time, so the ignoring of repeats is per
 * view.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Small view and network helpers. Callers reach the instance members through Companion (Kotlin
 * style) or instance; both are the same object.
 */
public final class UiUtils {
    public static final UiUtils Companion = new UiUtils();
    public static final UiUtils instance = Companion;

    /** The interval used when a caller leaves it to the default (mask bit 1). */
    private static final long DEFAULT_INTERVAL = 1000L;

    private UiUtils() {
    }

    public boolean hasInternetConnection(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not connected also counts as offline.
        return network != null && network.isConnected();
    }

    public void showStyledSnackbar(Activity activity, View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Runs onSafeClick on a click unless the previous accepted click was less than interval ms
     * ago, so a double tap does not open a sheet twice.
     */
    public static void setSafeClickListener(View view, long interval, Function0<Unit> onSafeClick) {
        view.setOnClickListener(new View.OnClickListener() {
            // Zero means no click has been accepted yet, so the very first click always passes.
            private long lastClick = 0;

            @Override
            public void onClick(View v) {
                // elapsedRealtime keeps counting through deep sleep and is not moved by wall-clock
                // changes.
                long now = SystemClock.elapsedRealtime();
                // With interval 1000, taps at 5000, 5400 and 6100 ms run the action on the first
                // and third. The second comes 400 ms after the last accepted tap, and a rejected
                // tap does not move lastClick.
                if (lastClick != 0 && now - lastClick < interval) return;
                lastClick = now;
                onSafeClick.invoke();
            }
        });
    }

    /** The Kotlin default-argument form: bit 1 of mask means the interval takes its default. */
    public static void setSafeClickListener$default(
            View view, long interval, Function0<Unit> onSafeClick, int mask, Object unused) {
        // If a Kotlin call leaves the interval out, mask bit 1 is set and 1000 ms is used.
        setSafeClickListener(view, (mask & 1) != 0 ? DEFAULT_INTERVAL : interval, onSafeClick);
    }
}
