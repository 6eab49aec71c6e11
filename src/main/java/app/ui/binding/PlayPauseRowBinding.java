package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import my.gardatra.thereciter.player.view.PlayPauseButton;
import res.ViewIds;
import util.ViewBinder;

/**
 * Nested binding for PlayerScreenBinding.miniPlayer, and its root must be a RelativeLayout. Its
 * ids begin with "mini" and differ from the playPauseButton id used in PlayerControlsBinding.
 */
public final class PlayPauseRowBinding {
    private final RelativeLayout rootView;

    public final PlayPauseButton playPauseButton;

    public final FrameLayout frame;

    public final TextView label;

    private PlayPauseRowBinding(RelativeLayout rootView,
            PlayPauseButton playPauseButton, FrameLayout frame,
            TextView label) {
        this.rootView = rootView;
        this.playPauseButton = playPauseButton;
        this.frame = frame;
        this.label = label;
    }

    public RelativeLayout getRootView() {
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
            id = ViewIds.miniPlayPauseButton;
            PlayPauseButton playPauseButton = ViewBinder.bind(rootView, ViewIds.miniPlayPauseButton);
            if (playPauseButton == null) {
                break missingId;
            }

            id = ViewIds.miniPlayerFrame;
            FrameLayout frame = ViewBinder.bind(rootView, ViewIds.miniPlayerFrame);
            if (frame == null) {
                break missingId;
            }

            id = ViewIds.miniPlayerLabel;
            TextView label = ViewBinder.bind(rootView, ViewIds.miniPlayerLabel);
            if (label != null) {
                return new PlayPauseRowBinding((RelativeLayout) rootView, playPauseButton, frame, label);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
