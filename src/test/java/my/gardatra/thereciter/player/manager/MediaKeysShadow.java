/*
 * Stands in for the system routing of media keys. A key dispatched through any controller is
 * handed straight to the session stored in the static field, the same way a key arriving from the
 * system would be.
 */
package my.gardatra.thereciter.player.manager;

import android.content.Intent;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.view.KeyEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Test support: stands in for the system's media session service, which Robolectric leaves out (its
 * session binders answer nothing). A key that a controller dispatches reaches the given session
 * through the session's own dispatch, as the system hands it on.
 */
@Implements(MediaController.class)
public class MediaKeysShadow extends ShadowMediaController {
    /**
     * Must be set before a key is dispatched, and it is shared by every controller in the process.
     */
    static MediaSession session;

    @Implementation
    protected boolean dispatchMediaButtonEvent(KeyEvent key) {
        // Calls the session's own dispatch by reflection, with a made-up caller and an
        // ACTION_MEDIA_BUTTON intent that carries the key.
        ReflectionHelpers.callInstanceMethod(session, "dispatchMediaButton",
                ClassParameter.from(MediaSessionManager.RemoteUserInfo.class, new MediaSessionManager.RemoteUserInfo("test", 0, 0)),
                ClassParameter.from(Intent.class, new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, key)));
        // The key is always reported as handled.
        return true;
    }
}
