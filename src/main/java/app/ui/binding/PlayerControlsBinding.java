/*
 * Binds the player control panel from an existing view tree whose root is a LinearLayout. bind
 * looks up sixteen child views in a fixed order, records each id before its lookup, and builds the
 * binding only if every one is found. The first absent view is named in a NullPointerException.
 * The root is not looked up but cast, and the same object is stored as both rootView and
 * centerSection. PlayerScreenBinding calls bind on the view it finds by ViewIds.controls.
 */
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
import androidx.viewbinding.ViewBindings;

public final class PlayerControlsBinding {
    private final LinearLayout rootView;

    public final AppCompatImageView previousButton;

    public final PlayPauseButton playButton;

    public final AppCompatImageView nextButton;

    public final TextView currentTimeText;

    public final AppCompatImageView repeatButton;

    public final AppCompatImageView volumeDownButton;

    public final AppCompatImageView volumeUpButton;

    public final RelativeLayout seekRow;

    public final ConstraintLayout extraControls;

    public final LinearLayout reciterSelector;

    public final LinearLayout centerSection;

    public final LinearLayout rightSection;

    public final AppCompatSeekBar seekBar;

    public final MaterialTextView speedText;

    public final MaterialTextView reciterName;

    public final MaterialTextView durationText;

    public final AppCompatSeekBar volumeBar;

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
        // Parameter names do not match the fields: shuffleButton fills previousButton,
        // favoriteButton fills volumeDownButton, queueButton fills volumeUpButton, and titleText
        // fills speedText. The positional order of arguments in bind decides every mapping.
        this.rootView = rootView;
        this.previousButton = shuffleButton;
        this.playButton = playPauseButton;
        this.nextButton = nextButton;
        this.currentTimeText = elapsedText;
        this.repeatButton = repeatButton;
        this.volumeDownButton = favoriteButton;
        this.volumeUpButton = queueButton;
        this.seekRow = seekRow;
        this.extraControls = extraControls;
        this.reciterSelector = leftSection;
        this.centerSection = centerSection;
        this.rightSection = rightSection;
        this.seekBar = progressSeek;
        this.speedText = titleText;
        this.reciterName = artistText;
        this.durationText = durationText;
        this.volumeBar = volumeSeek;
    }

    public static PlayerControlsBinding bind(View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            id = ViewIds.previousButton;
            AppCompatImageView shuffleButton = ViewBindings.findChildViewById(rootView, ViewIds.previousButton);
            if (shuffleButton == null) {
                break missingId;
            }

            // This is the same id that PlayPauseRowBinding uses for the mini player's button. Each
            // binding searches only below the root it was given.
            id = ViewIds.playPauseButton;
            PlayPauseButton playPauseButton = ViewBindings.findChildViewById(rootView, ViewIds.playPauseButton);
            if (playPauseButton == null) {
                break missingId;
            }

            id = ViewIds.nextButton;
            AppCompatImageView nextButton = ViewBindings.findChildViewById(rootView, ViewIds.nextButton);
            if (nextButton == null) {
                break missingId;
            }

            id = ViewIds.currentTimeText;
            TextView elapsedText = ViewBindings.findChildViewById(rootView, ViewIds.currentTimeText);
            if (elapsedText == null) {
                break missingId;
            }

            id = ViewIds.repeatButton;
            AppCompatImageView repeatButton = ViewBindings.findChildViewById(rootView, ViewIds.repeatButton);
            if (repeatButton == null) {
                break missingId;
            }

            id = ViewIds.volumeDownButton;
            AppCompatImageView favoriteButton = ViewBindings.findChildViewById(rootView, ViewIds.volumeDownButton);
            if (favoriteButton == null) {
                break missingId;
            }

            id = ViewIds.volumeUpButton;
            AppCompatImageView queueButton = ViewBindings.findChildViewById(rootView, ViewIds.volumeUpButton);
            if (queueButton == null) {
                break missingId;
            }

            id = ViewIds.seekRow;
            RelativeLayout seekRow = ViewBindings.findChildViewById(rootView, ViewIds.seekRow);
            if (seekRow == null) {
                break missingId;
            }

            id = ViewIds.extraControls;
            ConstraintLayout extraControls = ViewBindings.findChildViewById(rootView, ViewIds.extraControls);
            if (extraControls == null) {
                break missingId;
            }

            id = ViewIds.reciterSelector;
            LinearLayout leftSection = ViewBindings.findChildViewById(rootView, ViewIds.reciterSelector);
            if (leftSection == null) {
                break missingId;
            }

            // The cast sits in the middle of the sequence. A root that is not a LinearLayout
            // throws ClassCastException once the first ten lookups succeed, before contentPanel is
            // checked.
            LinearLayout centerSection = (LinearLayout) rootView;

            id = ViewIds.contentPanel;
            LinearLayout rightSection = ViewBindings.findChildViewById(rootView, ViewIds.contentPanel);
            // The remaining lookups are nested in this if. When contentPanel is absent, the if is
            // skipped and control leaves the block with id still set to ViewIds.contentPanel, and
            // that is the name the error reports.
            if (rightSection != null) {
                id = ViewIds.seekBar;
                AppCompatSeekBar progressSeek = ViewBindings.findChildViewById(rootView, ViewIds.seekBar);
                if (progressSeek == null) {
                    break missingId;
                }

                id = ViewIds.speedText;
                MaterialTextView titleText = ViewBindings.findChildViewById(rootView, ViewIds.speedText);
                if (titleText == null) {
                    break missingId;
                }

                id = ViewIds.reciterName;
                // Here reciterName must be a MaterialTextView, while MainScreenBinding looks up
                // the same id name as a plain TextView in its own tree.
                MaterialTextView artistText = ViewBindings.findChildViewById(rootView, ViewIds.reciterName);
                if (artistText == null) {
                    break missingId;
                }

                id = ViewIds.durationText;
                MaterialTextView durationText = ViewBindings.findChildViewById(rootView, ViewIds.durationText);
                if (durationText == null) {
                    break missingId;
                }

                id = ViewIds.volumeBar;
                AppCompatSeekBar volumeSeek = ViewBindings.findChildViewById(rootView, ViewIds.volumeBar);
                // The final lookup falls through instead of breaking, so a null volumeBar leaves
                // both the if and the block with id set to ViewIds.volumeBar.
                if (volumeSeek != null) {
                    // This class has no getRoot, so outside code reaches the root only through
                    // centerSection, which is the same object as the private rootView.
                    return new PlayerControlsBinding(centerSection, shuffleButton, playPauseButton, nextButton, elapsedText, repeatButton, favoriteButton, queueButton, seekRow, extraControls, leftSection, centerSection, rightSection, progressSeek, titleText, artistText, durationText, volumeSeek);
                }
            }
        }
        // getResourceName turns the id into the package:type/entry form, so a missing seek bar is
        // reported under its seekBar entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
