/*
 * Runs each submitted Runnable on the main thread by posting it to a Handler bound to the main
 * Looper; the enum supplies one shared instance.
 */
package app.threading;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable command) {
        // post queues the command even when called on the main thread, so it runs later and never
        // inline.
        mainHandler.post(command);
    }
}
