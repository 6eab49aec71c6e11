/*
 * Keeps a playing flag and chooses the icon from it every time setPlaying is called. The icon
 * starts as play, which matches the flag's default of false.
 */
package my.gardatra.thereciter.player.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import res.DrawableIds;

/** The play/pause control: it shows the pause icon while playing and the play icon otherwise. */
public class PlayPauseButton extends AppCompatImageView {
    private boolean playing;

    public PlayPauseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(DrawableIds.ic_play);
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Setting the same state again only reloads the same icon.
     */
    public void setPlaying(boolean playing) {
        this.playing = playing;
        setImageResource(playing ? DrawableIds.ic_pause : DrawableIds.ic_play);
    }
}
