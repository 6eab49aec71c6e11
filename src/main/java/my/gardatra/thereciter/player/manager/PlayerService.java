/*
 * Plays recitation audio in an Android service that keeps one static MediaPlayer, a media session
 * and a foreground notification in step. Start intents, media-session callbacks, the
 * becoming-noisy broadcast and audio-focus changes all lead to a few private actions: start,
 * pause, resume, next, previous and stop. Every new track passes through prepareRequest, which
 * creates or resets the player, shows the notification once and picks a Downloads file, an asset
 * pack, a downloaded file or a network stream as the source. A stream is prepared asynchronously
 * and started from onPrepared, subject to focus and the paused flag. A Handler-driven runnable
 * polls the player to post position and current-verse events on EventBus.
 */
package my.gardatra.thereciter.player.manager;

import res.Colors;
import res.DrawableIds;
import res.StringRes;

import app.model.Invoice;
import app.model.Order;

import events.PlayingEvent;
import events.PausedEvent;
import events.ProgressEvent;
import events.PlaybackStartedEvent;
import events.StoppedEvent;
import events.TrackChangedEvent;
import events.VerseProgressEvent;

import playback.AudioFocusHelper;
import playback.AudioFocusListener;
import audio.AudioRequest;
import playback.NotificationChannelFactory;
import audio.TimeFormatter;

import app.settings.SettingsListener;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.media.session.MediaButtonReceiver;

import org.greenrobot.eventbus.EventBus;

import app.settings.PreferenceStore;
import app.quran.data.QuranQueries;
import app.ui.AppSettings;
import app.ui.Language;

import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;

import my.gardatra.thereciter.config.AppConfig;
import my.gardatra.thereciter.main_view.TheReciterActivity;

/**
 * The service implements the player's listener interfaces and the focus listener itself, so the
 * one player and the focus helper call back into it directly.
 */
public class PlayerService extends Service implements
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, AudioFocusListener {
    public static final String TAG = "PlayerService";
    /**
     * Public and static, so other classes see the same player. It is null before resetPlayer first
     * creates it and again after releasePlayer(true, ...) drops it.
     */
    public static MediaPlayer mediaPlayer;
    /**
     * Only drives progressUpdater; removeCallbacks on it in pausePlayback and stopPlayback is what
     * ends the polling.
     */
    private static Handler handler = new Handler();
    /**
     * Set from outside through setListener; onPrepared tells it to hide loading and reports the
     * sura index, and skips it when it is null.
     */
    private static SettingsListener listener;
    /**
     * A seek asked for before the player is ready: onPrepared applies seekPosition once and then
     * clears the flag.
     */
    private static boolean seekPending = false;
    private static int seekPosition = 0;
    /**
     * Static, so the package's other classes read it through isPaused. configureAndStart and
     * onPrepared start the player only while it is false, and a Playing intent uses it to choose
     * between resuming and reloading.
     */
    private static boolean paused = false;
    String title;
    NumberFormat numberFormat;
    PlaybackStateCompat.Builder playbackStateBuilder = new PlaybackStateCompat.Builder();
    /**
     * Both notification builders are posted under this one id, so switching between playing and
     * paused replaces a single notification.
     */
    final int notificationId = 4;
    /**
     * Built once, in showNotification. It stays null if decoding runs out of memory, and the
     * builders then get no large icon.
     */
    private Bitmap artwork;
    private NotificationManager notificationManager;
    /**
     * Both builders are created once in showNotification and reused; later updates change only
     * their titles.
     */
    private NotificationCompat.Builder playingNotification;
    private NotificationCompat.Builder pausedNotification;
    private PlayerManager audioRepository;
    private BroadcastReceiver noisyReceiver;
    /**
     * Acquired in configureAndStart only for requests that are not downloaded, and released by
     * every releasePlayer call.
     */
    private WifiManager.WifiLock wifiLock;
    /**
     * Guards showNotification so the channel setup and startForeground run once per foreground
     * period. releasePlayer with canDown clears it after stopForeground.
     */
    private boolean notificationShown = false;
    private int notificationColor;
    private AudioFocusHelper audioFocusHelper = null;
    /**
     * configureAndStart maps these three levels to player behaviour: pause, volume 0.1, or volume
     * 1.0.
     */
    private enum AudioFocusState {
        NoFocusNoDuck, // we don't have audio focus, and can't duck
        NoFocusCanDuck, // we don't have focus, but can duck (play at a low volume)
        Focused // we have full audio focus
    }
    /**
     * Playback starts without focus; updateFocusState asks for it before the player is configured.
     */
    private AudioFocusState focusState = AudioFocusState.NoFocusNoDuck;

    /**
     * The track being played. It stays null until an intent or the repository supplies one, and
     * getCurrentTrackInfo needs it to be non-null.
     */
    private AudioRequest audioRequest = null;
    /**
     * Cached when playback starts. resumePlayback sends this stored value with PlayingEvent and
     * does not query the player again.
     */
    private int duration = 0;

    /**
     * Created in onCreate and released in onDestroy. It is made active when a player is created
     * and inactive when one is released.
     */
    private MediaSessionCompat mediaSession;
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started with intents, never bound, so it returns no binder.
        return null;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        playNextTrack();
    }

    private void playNextTrack() {
        // The repository decides what follows a finished track. A null answer means nothing is
        // left, and the else branch stops the service.
        AudioRequest nextTrack = audioRepository.onSurahComplete(getApplicationContext());
        if (nextTrack != null){
            audioRequest = nextTrack;
            prepareRequest();
            EventBus.getDefault().post(new TrackChangedEvent(getCurrentTrackInfo()));

            // Refreshes the notification title for the new track and puts the session back in the
            // playing state.
            updateForegroundNotification();

        } else {
            stopPlayback();
        }
    }

    // Called when there's an error playing media. The player is released, and after a second
    // playback progress is reported again if a player is playing by then.
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Drops the player, the foreground state and the wifi lock, then gives up focus, so a
        // failed track leaves no resources held.
        releasePlayer(true, true);
        abandonFocusIfLost();
        try {
            // Uses a main-looper handler, so the delayed check runs on the main thread one second
            // later.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (PlayerService.mediaPlayer != null && PlayerService.mediaPlayer.isPlaying()) {
                        duration = PlayerService.mediaPlayer.getDuration();
                        EventBus.getDefault().post(new PlayingEvent(getCurrentTrackInfo(), duration));
                        // Restarts polling through the shared static handler, not the local one,
                        // so stopPlayback's removeCallbacks can still cancel it.
                        PlayerService.handler.postDelayed(progressUpdater, 100);

                    }
                }
            }, 1000);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Returning true reports the error as handled, so MediaPlayer does not go on to call
        // onCompletion and skip to the next track.
        return true;
    }

    /**
     * Does nothing unless the player is actually playing. The player itself is kept, because
     * releasePlayer(false, false) lets go of only the wifi lock, so resumePlayback continues from
     * the same position.
     */
    private void pausePlayback() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            releasePlayer(false, false);
            updatePausedNotification();
            EventBus.getDefault().post(new PausedEvent());
            handler.removeCallbacks(progressUpdater);
        }
    }

    /**
     * The first flag resets and frees the player; the second leaves the foreground and removes its
     * notification. Either one sets paused, and any held wifi lock is released on every call.
     */
    private void releasePlayer(boolean releasePlayer, boolean canDown) {
        if (canDown) {
            stopForeground(true);
            paused = true;
            notificationShown = false;
        }
        if (releasePlayer) {
            if (mediaPlayer != null) {
                paused = true;
                mediaPlayer.reset();
                mediaPlayer.release();
                mediaPlayer = null;
                // Mirrors setActive(true) in resetPlayer, so the session is active while a player
                // exists.
                mediaSession.setActive(false);
            }
        }
        if (wifiLock.isHeld()) wifiLock.release();
    }

    @Override
    public void onCreate() {
        audioRepository = AppConfig.getInstance().getPlayerManager();
        Locale locale = new Locale("ar");
        numberFormat = NumberFormat.getInstance(locale);
        Context context = getApplicationContext();
        // Created once here but acquired only when a stream plays.
        wifiLock = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).createWifiLock(WifiManager.WIFI_MODE_FULL, "mp3Quran");
        notificationManager = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
        audioFocusHelper = new AudioFocusHelper(context, this);
        noisyReceiver = new NoisyReceiver();
        // Stays registered for the service's whole life and is unregistered in onDestroy.
        registerReceiver(noisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));

        ComponentName mediaBtnReceiver = new ComponentName(this, MediaButtonReceiver.class);
        // The MediaButtonReceiver component lets media-button broadcasts reach this session, and
        // the callback below turns them into the same actions as the intents.
        mediaSession = new MediaSessionCompat(context, "QuranMediaSession", mediaBtnReceiver, null);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);

        mediaSession.setCallback(
                new MediaSessionCallback());

        notificationColor = androidx.core.content.ContextCompat.getColor(this, Colors.primary);

        super.onCreate();
    }

    @Override
    public void onDestroy() {
        // The session is released last, because releasePlayer still calls setActive on it.
        unregisterReceiver(noisyReceiver);
        releasePlayer(true, true);
        abandonFocusIfLost();
        mediaSession.release();
        super.onDestroy();
    }

    static void setListener(SettingsListener listener) {
        PlayerService.listener = listener;
    }

    static void setPaused(boolean paused) {
        PlayerService.paused = paused;
    }

    static boolean isPaused() {
        return paused;
    }

    /**
     * Reads the stored speed and changes the player only when the speed differs from its current
     * one; with no player it does nothing.
     */
    public static void applyPreferredSpeed() {
        float speed = PreferenceStore.INSTANCE.getSpeed("player_speed");

        if (mediaPlayer != null && mediaPlayer.getPlaybackParams().getSpeed() != speed) {
            Log.d(TAG, "setPlaySpeed: currSpeed = "+mediaPlayer.getPlaybackParams().getSpeed()+", new = "+speed);
            mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
        }
    }
    /**
     * Stores a seek that onPrepared performs once the next track is ready.
     */
    static void setPendingSeek(boolean pending, int position) {
        seekPending = pending;
        seekPosition = position;
    }

    /**
     * Marks the notification shown, builds the large icon and both builders if they are missing,
     * then puts the service in the foreground with the playing notification.
     */
    private void showNotification() {
        notificationShown = true;
        Context context = getApplicationContext();

        // The two content intents differ only in action. That keeps them separate PendingIntents
        // despite the shared request code 0, so the activity can tell playing from paused.
        final Intent bukaIntent = new Intent(context, TheReciterActivity.class);
        bukaIntent.setAction("music.player.OPEN_PLAYER.PLAYING");
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0, bukaIntent, PendingIntent.FLAG_IMMUTABLE);
        final Intent bukaIntent2 = new Intent(context, TheReciterActivity.class);
        bukaIntent2.setAction("music.player.OPEN_PLAYER.PAUSED");
        PendingIntent contentIntent2 = PendingIntent.getActivity(context, 0, bukaIntent2, PendingIntent.FLAG_IMMUTABLE);

        // Media Actions
        PendingIntent previousIntent = PendingIntent.getService(context, 1, TimeFormatter.buildIntent(this, "music.player.previous"), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent nextIntent = PendingIntent.getService(context, 3, TimeFormatter.buildIntent(this, "music.player.next"), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent pauseIntent = PendingIntent.getService(context, 2, TimeFormatter.buildIntent(this, "music.player.Paused"), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent playIntent = PendingIntent.getService(context, 5, TimeFormatter.buildIntent(this, "music.player.Resume"), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent closeIntent = PendingIntent.getService(context, 4, TimeFormatter.buildIntent(this, "music.player.close"), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Large icon: the app icon centred on a coloured background, built once
        if (artwork == null) {
            try {

                // Example: a 48x48 icon gives a 96x96 canvas filled with the primary colour, and
                // the icon is drawn at (24, 24), which centres it.
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), DrawableIds.ic_notification);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                ColorDrawable drawable = new ColorDrawable(androidx.core.content.ContextCompat.getColor(context, Colors.primary));
                Bitmap result = Bitmap.createBitmap(width * 2, height * 2, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                int canvasWidth = canvas.getWidth();
                int canvasHeight = canvas.getHeight();
                drawable.setBounds(0, 0, canvasWidth, canvasHeight);
                drawable.draw(canvas);
                canvas.drawBitmap(bitmap, width / 2.0f, height / 2.0f, null);
                artwork = result;

            } catch (OutOfMemoryError e) {
                // the notification is shown without a large icon
            }
        }
        // The package name serves as the channel id for both builders.
        String NOTIFICATION_CHANNEL_ID = context.getPackageName();
        String channelName = getString(StringRes.notification_channel_name);
        // Built once; later title changes go through updateForegroundNotification.
        if (playingNotification == null) {
            StringBuilder builder = new StringBuilder();
            title = buildTitle();
            builder.append(getString(StringRes.title_prefix)).append(" ").append(title);
            // Notification channels exist only from API 26, so older versions skip this.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                // Low importance lets the notification appear without a sound on every track
                // change.
                NotificationChannel chan = NotificationChannelFactory.create(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);
                chan.setLightColor(Color.BLUE);
                chan.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
                notificationManager.createNotificationChannel(chan);

            }

            // The playing notification offers previous, pause and next, and the compact view shows
            // all three (indices 0, 1, 2).
            playingNotification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(DrawableIds.ic_notification)
                    .setColor(notificationColor)
                    .setOngoing(true)
                    .setContentTitle(builder)
                    .setContentIntent(contentIntent)
                    .setTicker(builder)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .addAction(DrawableIds.ic_previous, getString(StringRes.previous), previousIntent)
                    .addAction(DrawableIds.ic_pause, getString(StringRes.pause), pauseIntent)
                    .addAction(DrawableIds.ic_next, getString(StringRes.next), nextIntent)
                    .setShowWhen(false)
                    .setWhen(0L)
                    .setLargeIcon(artwork)
                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                                    .setShowActionsInCompactView(0, 1, 2)
                                .setMediaSession(mediaSession.getSessionToken())
                            );
        }
        // Needs a non-null audioRequest, which prepareRequest has already checked before it calls
        // here.
        String name = getCurrentTrackInfo().getAddress().getZip();
        title = name;
        String title2 = getString(StringRes.title_prefix) + " " + name;

        // The paused notification offers play and close, and the compact view shows both (indices
        // 0, 1).
        if (pausedNotification == null) {
            pausedNotification = new NotificationCompat.Builder(getApplicationContext(), NOTIFICATION_CHANNEL_ID)
                    .setSmallIcon(DrawableIds.ic_notification)
                    .setColor(notificationColor)
                    .setOngoing(true)
                    .setContentTitle(title2)
                    .setContentIntent(contentIntent2)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .addAction(DrawableIds.ic_play, getString(StringRes.play), playIntent)
                    .addAction(DrawableIds.ic_close, getString(StringRes.close), closeIntent)
                    .setShowWhen(false)
                    .setWhen(0L)
                    .setLargeIcon(artwork)
                    .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                                    .setShowActionsInCompactView(0, 1)
                                .setMediaSession(mediaSession.getSessionToken())
                            );
        }

        // From API 29 the foreground start declares the media-playback service type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(notificationId, playingNotification.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else startForeground(notificationId, playingNotification.build());
    }

    /**
     * Rebuilds the title from the current request and reposts the playing builder under the shared
     * id. If showNotification hasn't run yet, only the session state changes.
     */
    void updateForegroundNotification() {
        title = buildTitle();
        Log.d(TAG, "setUpAsForeground: Title: " + title);
        StringBuilder builder = new StringBuilder();
        builder.append(getString(StringRes.title_prefix)).append(" ").append(title);
        if (playingNotification != null) {
            playingNotification.setTicker(builder.toString());
            playingNotification.setContentTitle(builder.toString());
            this.notificationManager.notify(notificationId, playingNotification.build());
        }
        setSessionState(PlaybackStateCompat.STATE_PLAYING);
    }

    /** The media session acts on the keys its callback handles only while it has a state. */
    private void setSessionState(int state) {
        // Every state gets the same full action set; only the state value differs between playing
        // and paused.
        mediaSession.setPlaybackState(playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY
                | PlaybackStateCompat.ACTION_PAUSE | PlaybackStateCompat.ACTION_PLAY_PAUSE | PlaybackStateCompat.ACTION_STOP
                | PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS)
                .setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1.0f).build());
    }

    /**
     * Assumes showNotification has already created pausedNotification. It reposts that builder
     * under the shared id, which replaces the playing notification.
     */
    void updatePausedNotification() {
        title = buildTitle();
        String title2 = getString(StringRes.title_prefix) + " " + title;
        pausedNotification.setContentTitle(title2);
        notificationManager.notify(notificationId, pausedNotification.build());
        setSessionState(PlaybackStateCompat.STATE_PAUSED);
    }

    @Override
    public void onFocusChanged(boolean canDuck) {
        // canDuck true means the player may keep going at low volume; false means it must pause. Only
        // a player that is playing right now is reconfigured.
        focusState = canDuck ? AudioFocusState.NoFocusCanDuck : AudioFocusState.NoFocusNoDuck;
        // configureAndStart then pauses on a full loss or drops the volume to 0.1 when ducking is
        // allowed.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            configureAndStart();
        }
    }

    @Override
    public void onFocusGained() {
        focusState = AudioFocusState.Focused;
        // Restores full volume, and restarts a player that a focus loss paused unless the user had
        // paused it.
        if (mediaPlayer != null) configureAndStart();
    }

    private void playPrevious() {
        // Acts only when the repository has a previous track; otherwise nothing changes.
        AudioRequest prev = audioRepository.previousSurah(getApplicationContext());
        if (prev != null) {
            audioRequest = prev;
            // Clearing paused lets configureAndStart and onPrepared start the new track even after
            // a user pause.
            paused = false;
            updateForegroundNotification();
            EventBus.getDefault().post(new TrackChangedEvent(getCurrentTrackInfo()));

            prepareRequest();
        }
    }

    private void seekTo(int time) {
        if (mediaPlayer != null) {
            // The position is in milliseconds; with no player the seek is dropped.
            mediaPlayer.seekTo(time);
        }
    }

    private void playNext() {
        // Works like playPrevious but asks the repository for the following track.
        AudioRequest next = audioRepository.advanceSurah(getApplicationContext());
        Log.e("processSkipRequest", "processSkipRequest-> " + next);
        if (next != null) {
            audioRequest = next;
            paused = false;
            updateForegroundNotification();
            EventBus.getDefault().post(new TrackChangedEvent(getCurrentTrackInfo()));
            prepareRequest();
        }
    }

    /**
     * Applies only to a player that is playing. A speed the player rejects is logged and ignored.
     */
    private void setPlaybackSpeed(float speed){
        if (mediaPlayer != null && mediaPlayer.isPlaying()){
            try{
                Log.d("PlaySpeedTest", "Setting playback speed: " + speed);
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
            }catch (IllegalArgumentException e){
                Log.e("PlaySpeedTest", "Error setting playback speed: " + e.getMessage());
            }
        }
    }

    /**
     * Frees the player and the foreground, gives up focus, stops the service, tells subscribers,
     * and ends the progress polling.
     */
    private void stopPlayback() {
        releasePlayer(true, true);
        abandonFocusIfLost();
        stopSelf();
        EventBus.getDefault().post(new StoppedEvent());
        handler.removeCallbacks(progressUpdater);
    }

    private void startPlayback() {

        // With no request there is nothing to play, so neither the flags nor the notification
        // change.
        if (audioRequest == null) {
            return;
        }
        paused = false;
        prepareRequest();
        updateForegroundNotification();
        EventBus.getDefault().post(new TrackChangedEvent(getCurrentTrackInfo()));

    }

    /**
     * Continues the existing player and does nothing without one. Focus is requested first so
     * configureAndStart doesn't pause again straight away.
     */
    private void resumePlayback() {
        Log.e("processResumeRequest", "processResumeRequest");
        if (mediaPlayer != null) {
            updateFocusState();
            paused = false;
            configureAndStart();
            updateForegroundNotification();
            EventBus.getDefault().post(new PlayingEvent(getCurrentTrackInfo(), duration));
            // Polling restarts after 100 ms.
            handler.postDelayed(progressUpdater, 100);
        }
    }

    /**
     * Asks for focus only when it isn't already held. If the request is refused, focusState stays
     * as it was, and configureAndStart then pauses or ducks.
     */
    private void updateFocusState() {
        if (focusState != AudioFocusState.Focused && audioFocusHelper != null)
            if (audioFocusHelper.requestFocus()) {
                focusState = AudioFocusState.Focused;
            }
    }

    /**
     * The previous request is kept when the intent carries none.
     */
    private void readRequestFromIntent(Intent intent) {
        if (intent != null && intent.getExtras() != null)
            if (intent.getExtras().containsKey("audioRequest")) {
                audioRequest = intent.getExtras().getParcelable("audioRequest");
            }
    }

    /**
     * Example: after a duckable loss the volume becomes 0.1 on both channels and playback
     * continues. After a full loss the player pauses and the paused notification shows, but paused
     * stays false, so onFocusGained starts it again.
     */
    private void configureAndStart() {
        Log.e(TAG, "configAndStartMediaPlayer");
        // Needs a non-null player; every caller has one when it calls.
        if (focusState == AudioFocusState.NoFocusNoDuck) {
            // Without audio focus and without ducking we have to pause
            // until the focus comes back.
            mediaPlayer.pause();
            updatePausedNotification();
            return;
        } else if (focusState == AudioFocusState.NoFocusCanDuck) {
            // we'll be relatively quiet
            mediaPlayer.setVolume(0.1f, 0.1f);
        } else {
            mediaPlayer.setVolume(1.0f, 1.0f); // we can be loud
        }

        // Start playing unless the user paused.
        if (mediaPlayer != null && !mediaPlayer.isPlaying() && !paused) {
            mediaPlayer.start();
            // A stream keeps wifi awake while it plays; pausing and releasing let it go.
            if (!audioRequest.isDownloaded() && !wifiLock.isHeld()) wifiLock.acquire();
            updateForegroundNotification();
            // Only a real start from the stopped or paused state posts this event; a mere volume
            // change does not.
            EventBus.getDefault().post(new PlaybackStartedEvent());
        }
    }

    // Creates the player with a wake lock on first use, otherwise resets it
    private void resetPlayer() {
        // A playing player is paused through pausePlayback so listeners get PausedEvent and
        // polling stops. paused is cleared first and pausePlayback leaves it alone, so the next
        // track can still start.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            paused = false;
            pausePlayback();
        }
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            // A partial wake lock keeps the CPU running during playback while the screen is off.
            mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaSession.setActive(true);
        } else mediaPlayer.reset();
    }

    /**
     * Chooses the Arabic title when the app language equals the Arabic code, otherwise the default
     * title.
     */
    private String buildTitle() {
        if (audioRequest == null) return getCurrentTrackInfo().getAddress().getZip();
        if (AppSettings.getInstance(this).getLanguage().equalsIgnoreCase(Language.ARABIC.getCode()))
            return audioRequest.getArabicTitle();
        return audioRequest.getTitle();
    }

    private void abandonFocusIfLost() {
        // Gives focus back only if it is held, and moves to NoFocusNoDuck only when the helper
        // reports success.
        if (focusState == AudioFocusState.Focused && audioFocusHelper != null) {
            if (audioFocusHelper.abandonFocus()) {
                focusState = AudioFocusState.NoFocusNoDuck;
            }
        }
    }

    /**
     * Compares the index of the intent's request with that of the current one. The result is false
     * when either is missing or reading the extras throws.
     */
    private boolean isSameRequest(Intent intent) {
        boolean isSame = false;
        try {
            if (intent != null && intent.getExtras() != null)
                if (intent.getExtras().containsKey("audioRequest")) {
                    AudioRequest value = intent.getExtras().getParcelable("audioRequest");
                    if (value != null && audioRequest != null) {
                        isSame = value.getIndex() == audioRequest.getIndex();

                    }
                }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSame;
    }

    private Order getCurrentTrackInfo() {
        // The request's index is the sura's number; the track is found by its own index. This
        // needs audioRequest to be non-null.
        return QuranQueries.INSTANCE.getTrackByIndex(audioRequest.getTrackId());
    }

    /**
     * Loads the current request. A missing request or index -1 stops the whole service. Otherwise
     * it resets the player, sets media attributes, shows the notification once, and picks the
     * source by isOnline.
     */
    private void prepareRequest() {
        Long index = audioRequest == null ? -1 : audioRequest.getIndex();
        if (audioRequest == null || index == -1) {
            stopPlayback();
            return;
        }
        resetPlayer();

        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build());

        if (!notificationShown) {
            showNotification();
        }

        if (audioRequest.isOnline()) playStream();
        else playFromAssets();

    }

    /**
     * Example: index 7 gives swar/007.mp3, looked for in the public Downloads folder. If that file
     * is absent, audios/007.aac is opened from the assets of the package named in
     * createPackageContext.
     */
    private void playFromAssets(){

        String folderName = "swar";
        String sourceFile = String.format(Locale.ENGLISH, "%s/%03d.mp3",folderName, audioRequest.getIndex());


        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + sourceFile);
        if (file.exists()) {
            // File exists in the Downloads folder: it is played instead of the asset
            try {
                // On this path the file is prepared synchronously and started at once.
                mediaPlayer.setDataSource(file.getPath());
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IllegalStateException | IOException e) {
                e.printStackTrace();
            }

        } else {
            String sourceFile2 = String.format(Locale.ENGLISH, "%03d.aac", audioRequest.getIndex());
            Log.d(TAG, "playAudio: sourceFile: "+sourceFile2);

            try {

                // If that package isn't installed, NameNotFoundException lands in the catch below,
                // which shows a toast before the fallback.
                Context context = createPackageContext("com.example.audiopack", 0);
                AssetManager assets = context.getAssets();
                AssetFileDescriptor AssetDescriptor = assets.openFd("audios"+ File.separator+sourceFile2);
                Log.d(TAG, "playAudio: AssetDescriptor: "+AssetDescriptor);

                if (!notificationShown) {
                    showNotification();
                }

                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                // The offset and length pick the one asset out of the package file. The descriptor
                // can be closed right after setDataSource because the player keeps its own copy.
                mediaPlayer.setDataSource(AssetDescriptor.getFileDescriptor(), AssetDescriptor.getStartOffset(), AssetDescriptor.getLength());
                AssetDescriptor.close();
                mediaPlayer.prepare();
                // applyPreferredSpeed sets the speed while the player is prepared but not yet
                // playing. setPlaybackSpeed acts only on a playing player, so it comes after
                // start.
                applyPreferredSpeed();
                mediaPlayer.start();
                setPlaybackSpeed(PreferenceStore.INSTANCE.getSpeed("player_speed"));
                // Success returns here and skips the fallback attempt below.
                return;
            }catch (IllegalStateException | IOException | PackageManager.NameNotFoundException e2){
                Toast.makeText(getApplicationContext(), "" + e2.toString(), Toast.LENGTH_SHORT).show();
                e2.printStackTrace();
            }
            // A last attempt whose exceptions are all ignored.
            try {
                mediaPlayer.prepare();
                mediaPlayer.start();
                setPlaybackSpeed(PreferenceStore.INSTANCE.getSpeed("player_speed"));
            } catch (Exception ignore) {
            }


        }
    }

    private void playStream(){
        Log.e("playAudioOnline", "playAudioOnline AudioRequest-> " + audioRequest);
        // A downloaded request plays from its local path. It is prepared synchronously and not
        // started here.
        if (audioRequest.isDownloaded()) {
            try {
                Log.e(TAG, "isAudioDownload->" + audioRequest.getLocalPath());
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setDataSource(audioRequest.getLocalPath());
                mediaPlayer.prepare();
                applyPreferredSpeed();

                setPlaybackSpeed(PreferenceStore.INSTANCE.getSpeed("player_speed"));
            } catch (IllegalStateException | IOException e2) {
                e2.printStackTrace();
                Toast.makeText(getApplicationContext(), "" + e2.toString(), Toast.LENGTH_SHORT).show();
                try {
                    mediaPlayer.prepare();
                    setPlaybackSpeed(PreferenceStore.INSTANCE.getSpeed("player_speed"));
                } catch (Exception ignore) {
                }
            }
        } else {
            try {
                // A remote source is prepared asynchronously below, and onPrepared starts it.
                mediaPlayer.setDataSource(audioRequest.getStreamUrl());
            } catch (IllegalStateException | IOException e1) {
                // One retry after reset. If that also fails, stopPlayback frees the player and the
                // exception goes to Crashlytics, which is why prepareAsync below checks for null.
                try {
                    mediaPlayer.reset();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setDataSource(audioRequest.getStreamUrl());
                } catch (IllegalStateException | IOException e) {
                    Log.e(TAG, "Error setting data source", e);
                    stopPlayback();
                    com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance().recordException(e);
                }
                Toast.makeText(getApplicationContext(), "" + e1, Toast.LENGTH_SHORT).show();
                e1.printStackTrace();
            }
            applyPreferredSpeed();

            // prepareAsync returns at once, and onPrepared continues the start.
            if (mediaPlayer != null) mediaPlayer.prepareAsync();
        }
    }

    /**
     * Reposts itself every 250 ms. While the player is paused it keeps polling but posts nothing,
     * and it stops for good when the player is gone.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                EventBus.getDefault().post(new ProgressEvent(mediaPlayer.getCurrentPosition(), mediaPlayer.getDuration()));
                // Looks up the verse for the current position in milliseconds; null means no verse
                // covers that time.
                Invoice verse = QuranQueries.INSTANCE.getVerseByTrackAndTime(audioRequest.getTrackId(), mediaPlayer.getCurrentPosition());
                if(verse != null){
                    String text = "".concat(verse.getMemo());
                    // The label is "Aya " followed by the quantity when the quantity is non-zero:
                    // 5 gives "Aya 5", and 0 gives an empty label.
                    EventBus.getDefault().post(new VerseProgressEvent(text, verse.getQuantity() != 0 ? "Aya " + verse.getQuantity() : "", verse.getTranslation(),verse.getQuantity(),verse.getShipping().getModified() ));
                }
            }
            handler.postDelayed(progressUpdater, 250); // repeat every 250 ms
        }
    };

    /**
     * Routes the session's transport controls into the same private actions that the start intents
     * use.
     */
    private class MediaSessionCallback extends MediaSessionCompat.Callback {

        @Override
        public void onSkipToNext() {
            playNext();
        }

        @Override
        public void onSkipToPrevious() {
            playPrevious();
        }

        @Override
        public void onPause() {
            // Set before pausing so a later focus gain doesn't restart the player.
            paused = true;
            pausePlayback();
        }

        @Override
        public void onPlay() {
            // Only resumes after a pause. Once the service has stopped there is no player left, so
            // resumePlayback does nothing.
            if (paused) {
                resumePlayback();
            }
        }

        @Override
        public void onStop() {
            stopPlayback();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Focus is requested first so configureAndStart sees the current level; configureAndStart
        // may already start the player here.
        updateFocusState();
        configureAndStart();
        // The media player is done preparing. That means we can start playing if we
        // have audio focus.

        if (!mp.isPlaying() && !paused && mediaPlayer != null) {

            // Reached only when the player hasn't started yet and the user hasn't paused; it
            // starts unless focus was lost without ducking.
            if (focusState != AudioFocusState.NoFocusNoDuck) mediaPlayer.start();
            // The pending seek is applied once after prepare and then cleared.
            if (seekPending) {
                seekPending = false;
                mediaPlayer.seekTo(seekPosition);
            }
            if (listener != null) listener.hideLoading();
            if (audioRequest != null && listener != null) listener.onCurrentSuraChanged(audioRequest.getIndex());
        } else {
            // Reached when the player is already playing or paused: it starts only if not paused,
            // and still applies a pending seek and notifies the listener.
            if (!paused) mp.start();
            if (seekPending) {
                seekPending = false;
                mp.seekTo(seekPosition);
            }
            if (listener != null) listener.hideLoading();
            if (audioRequest != null && listener != null) listener.onCurrentSuraChanged(audioRequest.getIndex());
        }
        // Only a player that is really running caches its duration, announces PlayingEvent, and
        // starts polling after one second.
        if (mp.isPlaying() && PlayerService.mediaPlayer.isPlaying()) {

            duration = mp.getDuration();
            EventBus.getDefault().post(new PlayingEvent(getCurrentTrackInfo(), duration));
            handler.postDelayed(progressUpdater, 1000);
        }
    }

    /**
     * Output becoming noisy, for example when headphones are unplugged, pauses playback. It also
     * sets paused, so regaining focus doesn't restart the player.
     */
    private class NoisyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction())) {
                paused = true;
                pausePlayback();
            }
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each action string below matches one of the notification's PendingIntents or an intent
        // sent from elsewhere in the app.
        String action = intent.getAction();
        if ("music.player.Playing".equals(action)) {
            // A paused request with the same index resumes where it stopped, if its player is still
            // there. Any other request is read from the intent and loaded from the start.
            if (paused && isSameRequest(intent) && mediaPlayer != null) resumePlayback();
            else {
                readRequestFromIntent(intent);
                startPlayback();
            }
        } else if ("music.player.Resume".equals(action)) resumePlayback();
        else if ("music.player.Paused".equals(action)) {
            // paused is set before pausing, so neither focus changes nor onPrepared restart the
            // player.
            paused = true;
            pausePlayback();
        } else if ("music.player.next".equals(action)) playNext();
        else if ("music.player.close".equals(action)) stopPlayback();
        else if ("music.player.previous".equals(action)) playPrevious();
        else if ("music.player.SEEK".equals(action))
            seekTo(intent.getIntExtra("seekTo", 0));
        else if ("music.player.SPEED".equals(action)){
            // A missing extra passes 0.0f to setPlaybackSpeed.
            setPlaybackSpeed(intent.getFloatExtra("speed", 0.0f));
        }
        else {
            // Any other action goes to MediaButtonReceiver, which turns media-button intents into
            // calls on the session callback.
            MediaButtonReceiver.handleIntent(mediaSession, intent);
        }
        // Not sticky: if the system kills the service, it isn't recreated until a new start intent
        // arrives.
        return Service.START_NOT_STICKY;
    }
}
