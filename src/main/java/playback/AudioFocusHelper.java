/*
 * Requests and abandons music audio focus through AudioManager, passing this object as the change
 * listener. The system's focus changes come back to onAudioFocusChange, which sorts them into a
 * gain or a loss that may or may not duck before passing them to the AudioFocusListener given at
 * construction.
 */
package playback;

import android.content.Context;
import android.media.AudioManager;

/**
 * Asks the system for audio focus for music and turns the focus changes into the two calls of
 * AudioFocusListener.
 */
public class AudioFocusHelper implements AudioManager.OnAudioFocusChangeListener {
    private final AudioManager audioManager;
    private final AudioFocusListener listener;

    public AudioFocusHelper(Context context, AudioFocusListener listener) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.listener = listener;
    }

    /** True when the focus was granted. */
    public boolean requestFocus() {
        // This object is registered as the listener here, and abandonFocus passes the same object,
        // which is how AudioManager matches the release to this request.
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /** True when the focus was given back. */
    public boolean abandonFocus() {
        return audioManager.abandonAudioFocus(this) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // Focus codes not listed here, such as the transient gains, fall through the switch and
        // are ignored.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_GAIN:
                listener.onFocusGained();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                listener.onFocusChanged(true);
                break;
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                listener.onFocusChanged(false);
                break;
        }
    }
}
