/*
 * Drives playback end to end: every test first taps sura 1 and runs 200 ms, so that the service
 * has prepared and started a player. Time is advanced only through MainScreen.run, and state is
 * read back through the static PlayerService.mediaPlayer and the on-screen views. Media keys go
 * through the service's onStartCommand, while the notification and audio-focus events go through
 * the shadows. The player and the pause flag are static, so both are reset before each tap.
 */
package my.gardatra.thereciter.player.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.session.MediaSession;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

import app.R;
import app.callback.MainScreen;
import app.model.Invoice;
import app.model.Order;
import app.quran.data.QuranQueries;
import app.quran.data.RealmHelper;
import my.gardatra.thereciter.main_view.TheReciterActivity;
import my.gardatra.thereciter.player.view.PlayPauseButton;

/**
 * Playing a sura from its row through the real PlayerService, which MainScreen hands every intent
 * the app starts it with; ShadowMediaPlayer stands in for the decoder of the stream URLs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {SpeedMediaPlayerShadow.class, MediaKeysShadow.class})
public class PlaybackTest {
    // A new screen, app and service for each test, closed in release.
    private final MainScreen screen = new MainScreen();
    private final Application app = screen.app;
    private final TheReciterActivity activity = screen.activity;

    @Before
    public void tapFirstSura() {
        // The player is static in the service: none is left over from an earlier test.
        PlayerService.mediaPlayer = null;
        // The paused flag is static and would otherwise carry a pause over from the previous test.
        PlayerService.setPaused(false);
        RecyclerView list = activity.findViewById(R.id.recyclerList);
        // The view holder for adapter position 0 is sura 1, even if the list has scrolled.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // 200 ms is enough for the shadow player to prepare at the default delay and begin
        // playing.
        run(Duration.ofMillis(200));
    }

    @After
    public void release() {
        screen.close();
    }

    private void run(Duration time) {
        screen.run(time);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private PlayPauseButton button(int container) {
        return activity.findViewById(container).findViewById(R.id.playPauseButton);
    }

    private boolean playing() {
        // There is no player before the first start and after a failed open, and both count as not
        // playing.
        return PlayerService.mediaPlayer != null && PlayerService.mediaPlayer.isPlaying();
    }

    @Test
    public void tappedSuraPlaysAndTheVerseFollowsThePosition() {
        List<Invoice> verses = QuranQueries.INSTANCE.getVersesOfSura(1);
        assertTrue(playing());
        assertEquals("Al-Faatiha", text(R.id.surahName));

        // About 1.7 s into playback, the position is still inside verse 1.
        run(Duration.ofMillis(1500));
        assertEquals(verses.get(0).getMemo(), text(R.id.verseText));
        assertEquals(verses.get(0).getTranslation(), text(R.id.translationText));
        assertEquals("Aya 1", text(R.id.verseNumber));
        String time = text(R.id.currentTimeText);

        // The first verse ends at 5040 ms.
        run(Duration.ofMillis(5000));
        // About 6.7 s after the tap, the position is past 5040 ms, so verse 2 is shown.
        assertEquals(verses.get(1).getMemo(), text(R.id.verseText));
        assertEquals("Aya 2", text(R.id.verseNumber));
        // The elapsed-time label keeps moving with the playback position.
        assertNotEquals(time, text(R.id.currentTimeText));
    }

    @Test
    public void bothPlayButtonsPauseAndResume() {
        // Both buttons act on the one shared player, and each mirrors the state the other one set.
        button(R.id.controls).performClick();
        run(Duration.ofMillis(100));
        assertFalse(playing());
        assertFalse(button(R.id.miniPlayer).isPlaying());

        button(R.id.miniPlayer).performClick();
        run(Duration.ofMillis(100));
        assertTrue(playing());
        assertTrue(button(R.id.controls).isPlaying());

        button(R.id.miniPlayer).performClick();
        run(Duration.ofMillis(100));
        assertFalse(playing());
        button(R.id.controls).performClick();
        run(Duration.ofMillis(100));
        assertTrue(playing());
    }

    /** The name on the collapsed panel's strip; the mini player is not shown there. */
    private String collapsedName() {
        // When collapsed, the panel hides the mini player and shows only the sura name strip.
        assertEquals(View.GONE, activity.findViewById(R.id.miniPlayer).getVisibility());
        assertTrue(activity.findViewById(R.id.collapsedSurahName).isShown());
        return text(R.id.collapsedSurahName);
    }

    @Test
    public void nextAndPreviousChangeTheSura() {
        // Next and previous work from the collapsed panel too.
        activity.findViewById(R.id.collapseButton).performClick();
        activity.findViewById(R.id.nextButton).performClick();
        run(Duration.ofMillis(200));
        assertEquals("Al-Baqara", text(R.id.surahName));
        assertEquals("Al-Baqara", collapsedName());
        assertTrue(playing());

        activity.findViewById(R.id.previousButton).performClick();
        run(Duration.ofMillis(200));
        assertEquals("Al-Faatiha", collapsedName());
        assertTrue(playing());
    }

    private void mediaKey(int code) {
        // The framework session is taken from the service's private compat session and handed to
        // the shadow, so keys dispatched by the service's controller reach it.
        MediaKeysShadow.session = (MediaSession) ReflectionHelpers.<MediaSessionCompat>getField(screen.service, "mediaSession").getMediaSession();
        // The key goes in as a media-button intent, the way the service would receive it; start id
        // 1 is arbitrary.
        screen.service.onStartCommand(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, code)), 0, 1);
        // The session waits a double-tap's time before it takes a play/pause key as one press.
        run(Duration.ofMillis(1000));
    }

    @Test
    public void mediaKeysPauseResumeSkipAndToggle() {
        mediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(playing());
        mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(playing());
        // Next moves on to sura 2 and keeps it playing.
        mediaKey(KeyEvent.KEYCODE_MEDIA_NEXT);
        assertEquals("Al-Baqara", text(R.id.surahName));
        // PLAY_PAUSE toggles, so two presses pause and then resume.
        mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(playing());
        mediaKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertTrue(playing());
    }

    @Test
    public void notificationPausesAndPlays() throws Exception {
        // The notification the service went to the foreground with while playing.
        Notification playingNotification = shadowOf(screen.service).getLastForegroundNotification();
        // A channel of importance none would hide the notification and its controls.
        assertEquals(android.app.NotificationManager.IMPORTANCE_LOW, app.getSystemService(android.app.NotificationManager.class)
                .getNotificationChannel(playingNotification.getChannelId()).getImportance());
        // While playing, the action at index 1 is Pause.
        assertEquals("Pause", playingNotification.actions[1].title.toString());
        // Sending the action's PendingIntent runs the same path as a tap on the notification.
        playingNotification.actions[1].actionIntent.send();
        run(Duration.ofMillis(100));
        assertFalse(playing());
        assertFalse(button(R.id.controls).isPlaying());

        // Once paused, notification id 4 is posted again with Play as its first action.
        Notification paused = shadowOf(app.getSystemService(android.app.NotificationManager.class)).getNotification(4);
        assertEquals("Play", paused.actions[0].title.toString());
        paused.actions[0].actionIntent.send();
        run(Duration.ofMillis(100));
        assertTrue(playing());
    }

    @Test
    public void noisyAudioAndFocusLossPause() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The listener is the one registered by the service's latest focus request.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        // The noisy broadcast is the one sent when headphones are unplugged.
        app.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        run(Duration.ofMillis(100));
        assertFalse(playing());
        assertFalse(button(R.id.controls).isPlaying());
        // Unplugged headphones count as the user's pause: a short focus loss and gain keep it.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        // A gain after a loss only resumes a pause that the loss caused.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(playing());

        button(R.id.controls).performClick();
        run(Duration.ofMillis(100));
        assertTrue(playing());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        // A transient loss while playing pauses and marks the pause as caused by the focus.
        assertFalse(playing());
        // The focus coming back restarts what the loss paused.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(playing());

        // Stopped while ducked, the focus is kept, and its return finds no player to start.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        // Stop releases the player, so a later gain has nothing to resume.
        mediaKey(KeyEvent.KEYCODE_MEDIA_STOP);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertFalse(playing());
    }

    @Test
    public void aPreparedTrackStaysPausedWhileTheUserOrAFocusLossHoldsIt() {
        // A stream that buffers for 3 s, paused by the user meanwhile
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 3000));
        activity.findViewById(R.id.nextButton).performClick();
        run(Duration.ofMillis(200));
        mediaKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
        run(Duration.ofMillis(3000));
        // Once prepared, the track stays paused because the user's pause came first.
        assertFalse(playing());

        // A track ready while a call holds the focus waits for the focus to come back.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        button(R.id.controls).performClick();
        run(Duration.ofMillis(100));
        assertTrue(playing());
        // The focus listener is read again, since the resume made a new focus request.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audio).getLastAudioFocusRequest().listener;
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        // The next focus request fails, as it would while a call holds the focus.
        shadowOf(audio).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_FAILED);
        activity.findViewById(R.id.previousButton).performClick();
        run(Duration.ofMillis(200));
        // The track is ready, but it does not start without the focus.
        assertFalse(playing());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        // The focus coming back starts the waiting track.
        assertTrue(playing());
    }

    @Test
    public void aStreamThatCannotBeOpenedStopsThePlayer() {
        // Every sura 2 track, whichever reciter it belongs to, gets an IOException keyed on its
        // getTitle value as the data source, so next cannot open any of them.
        for (Order track : RealmHelper.INSTANCE.getRealm().where(Order.class).equalTo("sura.suraNumber", 2).findAll()) {
            ShadowMediaPlayer.addException(DataSource.toDataSource(track.getTitle()), new IOException("unreachable"));
        }
        activity.findViewById(R.id.nextButton).performClick();
        run(Duration.ofMillis(200));
        // A failed open leaves no player at all rather than a stuck one.
        assertEquals(null, PlayerService.mediaPlayer);
    }

    @Test
    public void theSameSuraPlaysAgainAfterAPlaybackError() {
        // An unknown error is raised on the live player; after about a second it is no longer
        // playing.
        shadowOf(PlayerService.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        run(Duration.ofMillis(1100));
        assertFalse(playing());

        // The button still shows playing: its first tap pauses, the second plays.
        button(R.id.controls).performClick();
        run(Duration.ofMillis(100));
        button(R.id.controls).performClick();
        run(Duration.ofMillis(200));
        // After the pause and play taps, the same sura plays again.
        assertTrue(playing());
    }
}
