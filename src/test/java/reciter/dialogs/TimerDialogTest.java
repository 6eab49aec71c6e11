/*
 * Checks the sleep timer: a test opens it from the player, shows the picker, drags the seconds
 * wheel a few rows, starts it, then advances the main looper and watches the open sheet's
 * countdown and the service starts. Reaching zero must send the player service a close action and
 * show a toast; stopping first must do neither. The main activity is set up per test after
 * clearing PlayerService's static player.
 */
package reciter.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import my.gardatra.thereciter.loopview.LoopView;
import my.gardatra.thereciter.main_view.TheReciterActivity;
import my.gardatra.thereciter.player.manager.PlayerService;
import app.R;

@RunWith(RobolectricTestRunner.class)
public class TimerDialogTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Field initialisers run in order, so the activity is built before main reads it.
     */
    private final ActivityController<TheReciterActivity> screen = startMain();
    private final TheReciterActivity main = screen.get();

    private static ActivityController<TheReciterActivity> startMain() {
        PlayerService.mediaPlayer = null;   // a static: another test's player may linger
        return Robolectric.buildActivity(TheReciterActivity.class).setup();
    }

    /** Opens the sleep timer from its button on the player. */
    private TimerDialog openTimer() {
        // The button ignores a second tap within 1.2 s.
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS);
        main.findViewById(R.id.timerButton).performClick();
        ShadowLooper.idleMainLooper();
        return (TimerDialog) main.getSupportFragmentManager().findFragmentByTag("TimerFragment");
    }

    /** Turns a wheel up by dragging a finger across it, which moves it on by about `rows` items. */
    private static int turn(LoopView wheel, int rows) {
        assertTrue("the wheel is laid out", wheel.getHeight() > 0);
        long t = SystemClock.uptimeMillis();
        // The drag starts in the wheel's middle and treats a third of its height as one row.
        float x = wheel.getWidth() / 2f, y = wheel.getHeight() / 2f, row = wheel.getHeight() / 3f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y - 40, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 40 - row * rows, 0));
        // The moves go up by 40 px and then rows times row more; with UP 2 s after DOWN the
        // release is slow, and the wheel's resulting value is returned.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - 40 - row * rows, 0));
        return wheel.getValue();
    }

    private TimerDialog startTimer() {
        TimerDialog dialog = openTimer();
        dialog.requireView().findViewById(R.id.showPickerButton).performClick();
        ShadowLooper.idleMainLooper();
        int seconds = turn(dialog.requireView().findViewById(R.id.rightLoopView), 6);
        // Only more than 3 is required, since the drag moves the wheel by about, not exactly, six
        // rows.
        assertTrue(seconds > 3);
        dialog.requireView().findViewById(R.id.startTimerButton).performClick();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private boolean playbackClosed() {
        // Reading pops each started service, so a later call only sees starts made since this one.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; )
            if ("music.player.close".equals(i.getAction())) return true;
        return false;
    }

    @Test
    public void timerTicksDownAndClosesPlaybackAtZero() {
        startTimer();
        TimerDialog reopened = openTimer();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        TextView left = reopened.requireView().findViewById(R.id.infoText);
        // One second in, the label shows a single-digit seconds count padded with spaces, as in "
        // 00:07 ".
        assertTrue(left.getText().toString(), left.getText().toString().matches(" 00:0\\d "));
        assertTrue(!playbackClosed());
        // Leaving the app and coming back keeps the open sheet's countdown going
        String shown = left.getText().toString();
        // left still refers to the same TextView, so the check below shows that view keeps
        // updating across stop and restart.
        screen.pause().stop().restart().resume();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertNotEquals(shown, left.getText().toString());

        // A minute is far beyond the few seconds set, so the countdown has reached zero.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertTrue(playbackClosed());
        assertEquals(main.getString(R.string.sleep_timer_finished), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stoppedTimerNeverClosesPlayback() {
        startTimer();
        // The stop button is on a newly opened sheet, reached after the button's debounce in
        // openTimer.
        openTimer().requireView().findViewById(R.id.stopTimerButton).performClick();
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);

        assertTrue(!playbackClosed());
        assertEquals(main.getString(R.string.timerStopped), ShadowToast.getTextOfLatestToast());
    }
}
