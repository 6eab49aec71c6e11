/*
 * Counts down against SystemClock.uptimeMillis by posting a single Runnable on a main-looper
 * Handler. start copies duration into remaining and calls resume, which fixes endTime. Each tick
 * measures the time left, reports it and posts itself again. pause stores the time left back into
 * remaining and removes the pending tick. Because the end is a fixed clock time, ticks that arrive
 * late do not stretch the countdown.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * A countdown that can be paused and resumed, which android.os.CountDownTimer cannot. It runs on
 * the main looper, so the listener is called on the main thread. Set the duration, interval and
 * listener before start.
 */
public class CountdownTimer {

    public interface Listener {
        void onFinish();

        void onTick(long remaining);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * There is one Runnable instance, so removeCallbacks finds exactly the one that was posted.
     */
    private final Runnable tick = this::tick;
    private long duration;
    private long interval = 1000;
    private Listener listener;
    // Time left when paused; while running, the end is measured against the uptime clock.
    private long remaining;
    private long endTime;
    private boolean running;

    public void setDuration(long millis) {
        duration = millis;
    }

    public void setInterval(long millis) {
        interval = millis;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void start() {
        remaining = duration;
        resume();
    }

    public void pause() {
        if (!running) return;
        // Math.max keeps a pause taken just after the end from storing a negative time.
        remaining = Math.max(0, endTime - SystemClock.uptimeMillis());
        running = false;
        handler.removeCallbacks(tick);
    }

    /** Continues from the time left at pause; does nothing while running or once finished. */
    public void resume() {
        if (running || remaining <= 0) return;
        running = true;
        endTime = SystemClock.uptimeMillis() + remaining;
        // The tick is posted without delay, so the first onTick comes at once with almost the full
        // time.
        handler.post(tick);
    }

    public void cancel() {
        running = false;
        remaining = 0;
        handler.removeCallbacks(tick);
    }

    private void tick() {
        long left = endTime - SystemClock.uptimeMillis();
        if (left <= 0) {
            // cancel runs before onFinish and zeroes remaining, so a resume() after the end does
            // nothing until start() is called again.
            cancel();
            listener.onFinish();
            return;
        }
        // With interval 1000 and 2500 ms left, onTick reports about 2500, 1500 and 500, then the
        // last wait is 500 ms and onFinish follows.
        listener.onTick(left);
        // The last wait is shortened so onFinish comes on time.
        handler.postDelayed(tick, Math.min(interval, left));
    }
}
