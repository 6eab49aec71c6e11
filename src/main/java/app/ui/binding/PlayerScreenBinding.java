/*
 * Binds the player screen from an existing view tree. bind runs twenty lookups in a fixed order
 * and sets id before each one, so the shared error path can name the first absent view. Three of
 * the lookups are passed on to the bind methods of PlayPauseRowBinding, ImagePairBinding and
 * PlayerControlsBinding, which check their own children and may throw on their own. The finished
 * binding keeps those three nested bindings next to the plain views.
 */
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
import androidx.viewbinding.ViewBindings;

/**
 * The root must be a FrameLayout, and it fills both rootView and contentContainer. miniPlayer,
 * topBar and controls are nested bindings built from views in this tree.
 */
public final class PlayerScreenBinding {
    private final FrameLayout rootView;

    /**
     * Filled from the view with id panelToggle.
     */
    public final RelativeLayout titleBar;

    public final TextView headerTitle;

    public final PlayPauseRowBinding miniPlayer;

    public final FrameLayout contentContainer;

    /**
     * Holds the ImagePairBinding made from the view with id topBar. The constructor receives it
     * under the parameter name controls.
     */
    public final ImagePairBinding topBar;

    public final AppCompatImageView shareButton;

    /**
     * Filled from the view with id collapseButton.
     */
    public final AppCompatImageView headerButton;

    public final AppCompatImageView timerButton;

    public final ConstraintLayout contentLayout;

    public final LinearLayout expandedBar;

    public final TextView verseText;

    public final RelativeLayout artContainer;

    public final ScrollView scrollView;

    public final TextView surahName;

    public final RelativeLayout collapsedBar;

    public final MaterialTextView translationText;

    public final MaterialTextView collapsedSurahName;

    public final TextView verseNumber;

    public final PlayerControlsBinding controls;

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
        // Fields are filled by position from parameters with different names, such as header to
        // titleBar, durationText to verseText and timeText to verseNumber. bind must pass its
        // arguments in exactly this order.
        this.rootView = rootView;
        this.titleBar = header;
        this.headerTitle = titleText;
        this.miniPlayer = miniPlayer;
        this.contentContainer = contentContainer;
        // The parameter named controls is the ImagePairBinding and goes to topBar. The
        // PlayerControlsBinding arrives as playerControls and goes to the controls field.
        this.topBar = controls;
        this.shareButton = iconFirst;
        this.headerButton = iconSecond;
        this.timerButton = iconThird;
        this.contentLayout = contentLayout;
        this.expandedBar = infoContainer;
        this.verseText = durationText;
        this.artContainer = artContainer;
        this.scrollView = scrollView;
        this.surahName = trackTitle;
        this.collapsedBar = bottomBar;
        this.translationText = artistText;
        this.collapsedSurahName = albumText;
        this.verseNumber = timeText;
        this.controls = playerControls;
        this.totalTimeText = totalTimeText;
        this.footer = footer;
    }

    public static PlayerScreenBinding bind(View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            // panelToggle is checked first, so when several views are absent it is the one named.
            id = ViewIds.panelToggle;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, ViewIds.panelToggle);
            if (header == null) {
                break missingId;
            }

            id = ViewIds.headerTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, ViewIds.headerTitle);
            if (titleText == null) {
                break missingId;
            }

            PlayPauseRowBinding miniPlayer;
            // id is set to miniPlayer before the nested bind. If PlayPauseRowBinding.bind finds
            // one of its children missing, it throws its own NullPointerException naming that
            // child. This id is therefore reported only when the miniPlayer view itself is absent.
            id = ViewIds.miniPlayer;
            View miniPlayerView = ViewBindings.findChildViewById(rootView, ViewIds.miniPlayer);
            if (miniPlayerView != null) {
                // If the miniPlayer view is not a RelativeLayout, the nested bind throws
                // ClassCastException once its three children are found.
                miniPlayer = PlayPauseRowBinding.bind(miniPlayerView);
            } else {
                break missingId;
            }

            // The FrameLayout cast runs after the mini player is bound. A root of another type can
            // therefore still be reported first as a missing mini-player child.
            FrameLayout contentContainer = (FrameLayout) rootView;

            ImagePairBinding controls;
            id = ViewIds.topBar;
            View controlsView = ViewBindings.findChildViewById(rootView, ViewIds.topBar);
            if (controlsView != null) {
                // ImagePairBinding.bind needs a RelativeLayout root with the expandButton and
                // secondImage ids. If one of those is missing, that error propagates instead of
                // one naming topBar.
                controls = ImagePairBinding.bind(controlsView);
            } else {
                break missingId;
            }

            id = ViewIds.shareButton;
            AppCompatImageView iconFirst = ViewBindings.findChildViewById(rootView, ViewIds.shareButton);
            if (iconFirst == null) {
                break missingId;
            }

            id = ViewIds.collapseButton;
            AppCompatImageView iconSecond = ViewBindings.findChildViewById(rootView, ViewIds.collapseButton);
            if (iconSecond == null) {
                break missingId;
            }

            id = ViewIds.timerButton;
            AppCompatImageView iconThird = ViewBindings.findChildViewById(rootView, ViewIds.timerButton);
            if (iconThird == null) {
                break missingId;
            }

            id = ViewIds.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, ViewIds.contentLayout);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.expandedBar;
            LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, ViewIds.expandedBar);
            if (infoContainer == null) {
                break missingId;
            }

            id = ViewIds.verseText;
            TextView durationText = ViewBindings.findChildViewById(rootView, ViewIds.verseText);
            if (durationText == null) {
                break missingId;
            }

            id = ViewIds.artContainer;
            RelativeLayout artContainer = ViewBindings.findChildViewById(rootView, ViewIds.artContainer);
            if (artContainer == null) {
                break missingId;
            }

            id = ViewIds.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, ViewIds.scrollView);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.surahName;
            TextView trackTitle = ViewBindings.findChildViewById(rootView, ViewIds.surahName);
            if (trackTitle == null) {
                break missingId;
            }

            id = ViewIds.collapsedBar;
            RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, ViewIds.collapsedBar);
            if (bottomBar == null) {
                break missingId;
            }

            id = ViewIds.translationText;
            MaterialTextView artistText = ViewBindings.findChildViewById(rootView, ViewIds.translationText);
            if (artistText == null) {
                break missingId;
            }

            id = ViewIds.collapsedSurahName;
            MaterialTextView albumText = ViewBindings.findChildViewById(rootView, ViewIds.collapsedSurahName);
            if (albumText == null) {
                break missingId;
            }

            id = ViewIds.verseNumber;
            TextView timeText = ViewBindings.findChildViewById(rootView, ViewIds.verseNumber);
            if (timeText == null) {
                break missingId;
            }

            PlayerControlsBinding playerControls;
            id = ViewIds.controls;
            View playerControlsView = ViewBindings.findChildViewById(rootView, ViewIds.controls);
            if (playerControlsView != null) {
                // PlayerControlsBinding.bind needs a LinearLayout root with its sixteen children,
                // and its exceptions propagate unchanged through this method.
                playerControls = PlayerControlsBinding.bind(playerControlsView);
            } else {
                break missingId;
            }

            id = ViewIds.totalTimeText;
            TextView totalTimeText = ViewBindings.findChildViewById(rootView, ViewIds.totalTimeText);
            if (totalTimeText == null) {
                break missingId;
            }

            // The footer lookup falls through instead of breaking, so a null footer leaves the
            // block with id set to ViewIds.footer.
            id = ViewIds.footer;
            LinearLayout footer = ViewBindings.findChildViewById(rootView, ViewIds.footer);
            if (footer != null) {
                // Several neighbouring arguments share a type, such as the TextView and
                // MaterialTextView slots. Swapping two of them would still compile but would put
                // views in the wrong fields.
                return new PlayerScreenBinding(contentContainer, header, titleText, miniPlayer, contentContainer, controls, iconFirst, iconSecond, iconThird, contentLayout, infoContainer, durationText, artContainer, scrollView, trackTitle, bottomBar, artistText, albumText, timeText, playerControls, totalTimeText, footer);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
