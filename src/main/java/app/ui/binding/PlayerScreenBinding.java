package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import res.ViewIds;
import util.ViewBinder;

/**
 * The root must be a FrameLayout, and it fills both rootView and contentContainer. miniPlayer,
 * controls and playerControls are nested bindings built from views in this tree.
 */
public final class PlayerScreenBinding {
    private final FrameLayout rootView;

    public final RelativeLayout header;

    public final TextView titleText;

    public final PlayPauseRowBinding miniPlayer;

    public final FrameLayout contentContainer;

    public final ImagePairBinding controls;

    public final AppCompatImageView iconFirst;

    public final AppCompatImageView iconSecond;

    public final AppCompatImageView iconThird;

    public final ConstraintLayout contentLayout;

    public final LinearLayout infoContainer;

    public final TextView durationText;

    public final RelativeLayout artContainer;

    public final ScrollView scrollView;

    public final TextView trackTitle;

    public final RelativeLayout bottomBar;

    public final MaterialTextView artistText;

    public final MaterialTextView albumText;

    public final TextView timeText;

    public final PlayerControlsBinding playerControls;

    public final TextView totalTimeText;

    public final LinearLayout footer;

    private PlayerScreenBinding(FrameLayout rootView, RelativeLayout header,
            TextView titleText, PlayPauseRowBinding miniPlayer,
            FrameLayout contentContainer, ImagePairBinding controls,
            AppCompatImageView iconFirst, AppCompatImageView iconSecond,
            AppCompatImageView iconThird, ConstraintLayout contentLayout,
            LinearLayout infoContainer, TextView durationText,
            RelativeLayout artContainer, ScrollView scrollView,
            TextView trackTitle, RelativeLayout bottomBar,
            MaterialTextView artistText, MaterialTextView albumText,
            TextView timeText, PlayerControlsBinding playerControls,
            TextView totalTimeText, LinearLayout footer) {
        this.rootView = rootView;
        this.header = header;
        this.titleText = titleText;
        this.miniPlayer = miniPlayer;
        this.contentContainer = contentContainer;
        this.controls = controls;
        this.iconFirst = iconFirst;
        this.iconSecond = iconSecond;
        this.iconThird = iconThird;
        this.contentLayout = contentLayout;
        this.infoContainer = infoContainer;
        this.durationText = durationText;
        this.artContainer = artContainer;
        this.scrollView = scrollView;
        this.trackTitle = trackTitle;
        this.bottomBar = bottomBar;
        this.artistText = artistText;
        this.albumText = albumText;
        this.timeText = timeText;
        this.playerControls = playerControls;
        this.totalTimeText = totalTimeText;
        this.footer = footer;
    }

    /**
     * Views are checked in field order, and the error names the first missing id. A nested binding
     * throws its own error for its own children, which ends this method before its message is
     * built.
     */
    public static PlayerScreenBinding bind(View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            id = ViewIds.header;
            RelativeLayout header = ViewBinder.bind(rootView, ViewIds.header);
            if (header == null) {
                break missingId;
            }

            id = ViewIds.headerTitle;
            TextView titleText = ViewBinder.bind(rootView, ViewIds.headerTitle);
            if (titleText == null) {
                break missingId;
            }

            PlayPauseRowBinding miniPlayer;
            // This id covers only the miniPlayer view itself. PlayPauseRowBinding.bind then looks
            // inside it and needs it to be a RelativeLayout.
            id = ViewIds.miniPlayer;
            View miniPlayerView = ViewBinder.bind(rootView, ViewIds.miniPlayer);
            if (miniPlayerView != null) {
                miniPlayer = PlayPauseRowBinding.bind(miniPlayerView);
            } else {
                break missingId;
            }

            // The root cast sits between lookups. A root that is not a FrameLayout throws
            // ClassCastException only after header, title and miniPlayer are found.
            FrameLayout contentContainer = (FrameLayout) rootView;

            ImagePairBinding controls;
            // The controls view must be a RelativeLayout holding both images that ImagePairBinding
            // looks for.
            id = ViewIds.controls;
            View controlsView = ViewBinder.bind(rootView, ViewIds.controls);
            if (controlsView != null) {
                controls = ImagePairBinding.bind(controlsView);
            } else {
                break missingId;
            }

            id = ViewIds.iconFirst;
            AppCompatImageView iconFirst = ViewBinder.bind(rootView, ViewIds.iconFirst);
            if (iconFirst == null) {
                break missingId;
            }

            id = ViewIds.iconSecond;
            AppCompatImageView iconSecond = ViewBinder.bind(rootView, ViewIds.iconSecond);
            if (iconSecond == null) {
                break missingId;
            }

            id = ViewIds.iconThird;
            AppCompatImageView iconThird = ViewBinder.bind(rootView, ViewIds.iconThird);
            if (iconThird == null) {
                break missingId;
            }

            id = ViewIds.contentLayout;
            ConstraintLayout contentLayout = ViewBinder.bind(rootView, ViewIds.contentLayout);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.infoContainer;
            LinearLayout infoContainer = ViewBinder.bind(rootView, ViewIds.infoContainer);
            if (infoContainer == null) {
                break missingId;
            }

            // durationText is found by the detailText id, so the error for it names detailText.
            id = ViewIds.detailText;
            TextView durationText = ViewBinder.bind(rootView, ViewIds.detailText);
            if (durationText == null) {
                break missingId;
            }

            id = ViewIds.artContainer;
            RelativeLayout artContainer = ViewBinder.bind(rootView, ViewIds.artContainer);
            if (artContainer == null) {
                break missingId;
            }

            id = ViewIds.scrollView;
            ScrollView scrollView = ViewBinder.bind(rootView, ViewIds.scrollView);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.trackTitle;
            TextView trackTitle = ViewBinder.bind(rootView, ViewIds.trackTitle);
            if (trackTitle == null) {
                break missingId;
            }

            id = ViewIds.bottomBar;
            RelativeLayout bottomBar = ViewBinder.bind(rootView, ViewIds.bottomBar);
            if (bottomBar == null) {
                break missingId;
            }

            // artistText is found by subtitleText, the id SettingsDialogBinding also uses for
            // firstLabel.
            id = ViewIds.subtitleText;
            MaterialTextView artistText = ViewBinder.bind(rootView, ViewIds.subtitleText);
            if (artistText == null) {
                break missingId;
            }

            id = ViewIds.albumText;
            MaterialTextView albumText = ViewBinder.bind(rootView, ViewIds.albumText);
            if (albumText == null) {
                break missingId;
            }

            id = ViewIds.timeText;
            TextView timeText = ViewBinder.bind(rootView, ViewIds.timeText);
            if (timeText == null) {
                break missingId;
            }

            PlayerControlsBinding playerControls;
            // PlayerControlsBinding.bind casts this view to LinearLayout, since its centerSection
            // is its own root.
            id = ViewIds.playerControls;
            View playerControlsView = ViewBinder.bind(rootView, ViewIds.playerControls);
            if (playerControlsView != null) {
                playerControls = PlayerControlsBinding.bind(playerControlsView);
            } else {
                break missingId;
            }

            id = ViewIds.totalTimeText;
            TextView totalTimeText = ViewBinder.bind(rootView, ViewIds.totalTimeText);
            if (totalTimeText == null) {
                break missingId;
            }

            id = ViewIds.footer;
            LinearLayout footer = ViewBinder.bind(rootView, ViewIds.footer);
            if (footer != null) {
                // contentContainer is passed twice, once as the root and once as its own field.
                return new PlayerScreenBinding(contentContainer, header, titleText, miniPlayer, contentContainer, controls, iconFirst, iconSecond, iconThird, contentLayout, infoContainer, durationText, artContainer, scrollView, trackTitle, bottomBar, artistText, albumText, timeText, playerControls, totalTimeText, footer);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
