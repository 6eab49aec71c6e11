package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import my.gardatra.thereciter.player.view.PlayPauseButton;
import res.ViewIds;
import util.ViewBinder;

/**
 * The root must be a LinearLayout and serves as both rootView and centerSection. playPauseButton
 * is the app's own PlayPauseButton view type.
 */
public final class PlayerControlsBinding {
    private final LinearLayout rootView;

    public final AppCompatImageView shuffleButton;

    public final PlayPauseButton playPauseButton;

    public final AppCompatImageView nextButton;

    public final TextView elapsedText;

    public final AppCompatImageView repeatButton;

    public final AppCompatImageView favoriteButton;

    public final AppCompatImageView queueButton;

    public final RelativeLayout seekRow;

    public final ConstraintLayout extraControls;

    public final LinearLayout leftSection;

    public final LinearLayout centerSection;

    public final LinearLayout rightSection;

    public final AppCompatSeekBar progressSeek;

    public final MaterialTextView titleText;

    public final MaterialTextView artistText;

    public final MaterialTextView durationText;

    public final AppCompatSeekBar volumeSeek;

    private PlayerControlsBinding(LinearLayout rootView,
            AppCompatImageView shuffleButton, PlayPauseButton playPauseButton,
            AppCompatImageView nextButton, TextView elapsedText,
            AppCompatImageView repeatButton, AppCompatImageView favoriteButton,
            AppCompatImageView queueButton, RelativeLayout seekRow,
            ConstraintLayout extraControls, LinearLayout leftSection,
            LinearLayout centerSection, LinearLayout rightSection,
            AppCompatSeekBar progressSeek, MaterialTextView titleText,
            MaterialTextView artistText, MaterialTextView durationText,
            AppCompatSeekBar volumeSeek) {
        this.rootView = rootView;
        this.shuffleButton = shuffleButton;
        this.playPauseButton = playPauseButton;
        this.nextButton = nextButton;
        this.elapsedText = elapsedText;
        this.repeatButton = repeatButton;
        this.favoriteButton = favoriteButton;
        this.queueButton = queueButton;
        this.seekRow = seekRow;
        this.extraControls = extraControls;
        this.leftSection = leftSection;
        this.centerSection = centerSection;
        this.rightSection = rightSection;
        this.progressSeek = progressSeek;
        this.titleText = titleText;
        this.artistText = artistText;
        this.durationText = durationText;
        this.volumeSeek = volumeSeek;
    }

    /**
     * Checks run in field order and stop at the first missing view, whose id goes into the error.
     */
    public static PlayerControlsBinding bind(View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            id = ViewIds.shuffleButton;
            AppCompatImageView shuffleButton = ViewBinder.bind(rootView, ViewIds.shuffleButton);
            if (shuffleButton == null) {
                break missingId;
            }

            id = ViewIds.playPauseButton;
            PlayPauseButton playPauseButton = ViewBinder.bind(rootView, ViewIds.playPauseButton);
            if (playPauseButton == null) {
                break missingId;
            }

            id = ViewIds.nextButton;
            AppCompatImageView nextButton = ViewBinder.bind(rootView, ViewIds.nextButton);
            if (nextButton == null) {
                break missingId;
            }

            // elapsedText is found by captionText, shared with MainScreenBinding.headerText.
            id = ViewIds.captionText;
            TextView elapsedText = ViewBinder.bind(rootView, ViewIds.captionText);
            if (elapsedText == null) {
                break missingId;
            }

            id = ViewIds.repeatButton;
            AppCompatImageView repeatButton = ViewBinder.bind(rootView, ViewIds.repeatButton);
            if (repeatButton == null) {
                break missingId;
            }

            id = ViewIds.favoriteButton;
            AppCompatImageView favoriteButton = ViewBinder.bind(rootView, ViewIds.favoriteButton);
            if (favoriteButton == null) {
                break missingId;
            }

            id = ViewIds.queueButton;
            AppCompatImageView queueButton = ViewBinder.bind(rootView, ViewIds.queueButton);
            if (queueButton == null) {
                break missingId;
            }

            id = ViewIds.seekRow;
            RelativeLayout seekRow = ViewBinder.bind(rootView, ViewIds.seekRow);
            if (seekRow == null) {
                break missingId;
            }

            id = ViewIds.extraControls;
            ConstraintLayout extraControls = ViewBinder.bind(rootView, ViewIds.extraControls);
            if (extraControls == null) {
                break missingId;
            }

            id = ViewIds.leftSection;
            LinearLayout leftSection = ViewBinder.bind(rootView, ViewIds.leftSection);
            if (leftSection == null) {
                break missingId;
            }

            // centerSection is the root itself, cast before the remaining lookups. A root of
            // another type throws ClassCastException once leftSection is found.
            LinearLayout centerSection = (LinearLayout) rootView;

            // rightSection is found by contentPanel, shared with MainScreenBinding.tabContainer.
            id = ViewIds.contentPanel;
            LinearLayout rightSection = ViewBinder.bind(rootView, ViewIds.contentPanel);
            // The remaining lookups sit inside this check. A null rightSection falls through to
            // the error with contentPanel still held in id.
            if (rightSection != null) {
                id = ViewIds.progressSeek;
                AppCompatSeekBar progressSeek = ViewBinder.bind(rootView, ViewIds.progressSeek);
                if (progressSeek == null) {
                    break missingId;
                }

                id = ViewIds.controlsTitle;
                MaterialTextView titleText = ViewBinder.bind(rootView, ViewIds.controlsTitle);
                if (titleText == null) {
                    break missingId;
                }

                id = ViewIds.controlsArtist;
                MaterialTextView artistText = ViewBinder.bind(rootView, ViewIds.controlsArtist);
                if (artistText == null) {
                    break missingId;
                }

                // This durationText is found by the durationText id, not by detailText as
                // PlayerScreenBinding's field of the same name is.
                id = ViewIds.durationText;
                MaterialTextView durationText = ViewBinder.bind(rootView, ViewIds.durationText);
                if (durationText == null) {
                    break missingId;
                }

                id = ViewIds.volumeSeek;
                AppCompatSeekBar volumeSeek = ViewBinder.bind(rootView, ViewIds.volumeSeek);
                if (volumeSeek != null) {
                    // centerSection goes in twice: as the root and as its own field.
                    return new PlayerControlsBinding(centerSection, shuffleButton, playPauseButton, nextButton, elapsedText, repeatButton, favoriteButton, queueButton, seekRow, extraControls, leftSection, centerSection, rightSection, progressSeek, titleText, artistText, durationText, volumeSeek);
                }
            }
        }
        // Names the id as "<package>:id/<entry>". An id unknown to the resources throws
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
