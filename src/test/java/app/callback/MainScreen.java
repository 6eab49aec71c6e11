/*
 * Builds the launcher's activity, then lets a test advance the main looper's time through run.
 * Each start intent the app sends during that time is drained from the shadow application and
 * delivered by hand to one PlayerService. Field initialisers run in textual order, so the silent
 * media info provider is set before the activity is built. close tears down the activity, the
 * service and the static player so that state does not leak into the next test.
 */
package app.callback;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import my.gardatra.thereciter.main_view.TheReciterActivity;
import my.gardatra.thereciter.player.manager.PlayerService;

/**
 * Test support: the main screen started as the launcher starts it, and the one PlayerService that
 * Robolectric does not run by itself, so each intent the app sends it is handed to it here.
 */
public final class MainScreen {
    public final Application app = RuntimeEnvironment.getApplication();
    {
        // The stream URLs are not fetched; the shadow player plays a minute of silence.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }
    /**
     * setup() takes the activity through create, start and resume and makes it visible, so tests
     * can tap its views at once.
     */
    final ActivityController<TheReciterActivity> controller = Robolectric.buildActivity(TheReciterActivity.class,
            app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
    public final TheReciterActivity activity = controller.get();
    public PlayerService service;

    /** Lets the given time pass, handing each intent the app sends to the service on the way. */
    public void run(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
        // Each started service intent is taken once; the service is built from the first one and
        // then reused, so later intents reach onStartCommand only, as they would on a running
        // service.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (service == null) service = Robolectric.buildService(PlayerService.class, intent).create().get();
            service.onStartCommand(intent, 0, 1);
            // Running the posted work before taking the next intent keeps the intents handled in
            // the order they were sent.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Whether all of the view's height is on screen. */
    public static boolean whollyShown(View view) {
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when nothing of the view is visible, and a partly
        // clipped view gives a shorter rectangle, so both cases count as not wholly shown.
        return view.getGlobalVisibleRect(shown) && shown.height() == view.getHeight();
    }

    /** The player is static, so it is released for the next test. */
    public void close() {
        controller.pause().stop().destroy();
        if (service != null) service.onDestroy();
        // Clearing the static player means the next test does not see this test's player.
        PlayerService.mediaPlayer = null;
    }
}
