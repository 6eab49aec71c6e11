/*
 * Checks that MainThreadExecutor queues a command given on a worker thread and runs it on the main
 * looper. The command runs only once that looper's queued work is drained, never while execute is
 * being called.
 */
package app.threading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainThreadExecutorTest {

    @Test
    public void runsACommandFromAnyThreadOnTheMainLooperAfterExecuteReturns() throws Exception {
        List<Looper> ranOn = new ArrayList<>();
        // The command records the looper of the thread that runs it, so the assertion can tell the
        // main thread from the worker.
        Thread worker = new Thread(() -> MainThreadExecutor.INSTANCE.execute(() -> ranOn.add(Looper.myLooper())));
        worker.start();
        worker.join();
        // The worker has finished, yet nothing has run: execute only posts the command.
        assertTrue(ranOn.isEmpty());

        // Draining the paused main looper is what finally runs the posted command.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(Looper.getMainLooper()), ranOn);
    }
}
