/*
 * Lets Robolectric tests that opt in through @Config(shadows = ...) read back the playback params
 * last set on a MediaPlayer, so a speed change made by app code survives a later read.
 */
package my.gardatra.thereciter.player.manager;

import android.media.MediaPlayer;
import android.media.PlaybackParams;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Test support: Robolectric's ShadowMediaPlayer leaves getPlaybackParams to the missing native
 * player (it answers null), while the service sets the speed through it. This shadow keeps the
 * params the app sets, like the real player.
 */
@Implements(MediaPlayer.class)
public class SpeedMediaPlayerShadow extends ShadowMediaPlayer {
    /**
     * Starts at speed 1.0, so a read before any set gets params rather than null.
     */
    private PlaybackParams params = new PlaybackParams().setSpeed(1.0f);

    @Implementation
    protected PlaybackParams getPlaybackParams() {
        return params;
    }

    @Implementation
    protected void setPlaybackParams(PlaybackParams params) {
        this.params = params;
    }
}
