package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import my.gardatra.thereciter.player.view.PlayPauseButton;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Nested binding for PlayerScreenBinding.miniPlayer, and its root must be a RelativeLayout. Its
 * play button has the playPauseButton id of the full player's, so the same click branch serves both.
 */
public final class PlayPauseRowBinding {
    private final RelativeLayout rootView;

    public final PlayPauseButton playButton;

    public final FrameLayout frame;

    public final TextView surahName;

    private PlayPauseRowBinding(RelativeLayout rootView,
            PlayPauseButton playPauseButton, FrameLayout frame,
            TextView label) {
        this.rootView = rootView;
        this.playButton = playPauseButton;
        this.frame = frame;
        this.surahName = label;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Receives the miniPlayer view. A missing child throws from here naming that child's id, not
     * miniPlayer.
     */
    public static PlayPauseRowBinding bind(View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            id = ViewIds.playPauseButton;
            PlayPauseButton playPauseButton = ViewBindings.findChildViewById(rootView, ViewIds.playPauseButton);
            if (playPauseButton == null) {
                break missingId;
            }

            id = ViewIds.miniPlayerFrame;
            FrameLayout frame = ViewBindings.findChildViewById(rootView, ViewIds.miniPlayerFrame);
            if (frame == null) {
                break missingId;
            }

            id = ViewIds.miniPlayerLabel;
            TextView label = ViewBindings.findChildViewById(rootView, ViewIds.miniPlayerLabel);
            if (label != null) {
                return new PlayPauseRowBinding((RelativeLayout) rootView, playPauseButton, frame, label);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
