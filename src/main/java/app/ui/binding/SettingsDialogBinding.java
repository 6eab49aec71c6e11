/*
 * Builds the settings dialog from LayoutIds.settingsDialog, or wraps an existing tree through
 * bind. bind finds nine children below the root in a fixed order and then casts the root to a
 * LinearLayout. The toolbar, divider, number picker, two radio buttons with their group, and three
 * labels become public final fields. The first missing child is named in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.divider.MaterialDivider;

import res.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class SettingsDialogBinding {
    private final LinearLayout rootView;

    public final Toolbar toolbar;

    public final MaterialDivider divider;

    public final NumberPicker picker;

    public final AppCompatRadioButton radioOne;

    public final AppCompatRadioButton radioTwo;

    public final RadioGroup radioGroup;

    public final TextView firstLabel;

    public final TextView secondLabel;

    public final TextView thirdLabel;

    private SettingsDialogBinding(LinearLayout rootView, Toolbar toolbar,
            MaterialDivider divider, NumberPicker picker,
            AppCompatRadioButton radioOne, AppCompatRadioButton radioTwo,
            RadioGroup radioGroup, TextView firstLabel,
            TextView secondLabel, TextView thirdLabel) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.divider = divider;
        this.picker = picker;
        this.radioOne = radioOne;
        this.radioTwo = radioTwo;
        this.radioGroup = radioGroup;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
    }

    /**
     * The root accessor here is getRootView, a method of this binding class, whereas the other
     * inflatable bindings in this package name it getRoot.
     */
    public LinearLayout getRootView() {
        return rootView;
    }

    /**
     * Uses no parent and no attaching, so the caller must place the returned root into a container
     * or dialog itself.
     */
    public static SettingsDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SettingsDialogBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the dialog root rather than the parent, while
        // the parent still supplies layout parameters. attachToParent true needs a non-null parent
        // for addView.
        View root = inflater.inflate(LayoutIds.settingsDialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static SettingsDialogBinding bind(View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            id = ViewIds.dialogToolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, ViewIds.dialogToolbar);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.dialogDivider;
            MaterialDivider divider = ViewBindings.findChildViewById(rootView, ViewIds.dialogDivider);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.numberPicker;
            NumberPicker picker = ViewBindings.findChildViewById(rootView, ViewIds.numberPicker);
            if (picker == null) {
                break missingId;
            }

            // radioOne and radioTwo are looked up by the ids radioAyah and radioSurah. Both must
            // exist before the RadioGroup itself is checked.
            id = ViewIds.radioAyah;
            AppCompatRadioButton radioOne = ViewBindings.findChildViewById(rootView, ViewIds.radioAyah);
            if (radioOne == null) {
                break missingId;
            }

            id = ViewIds.radioSurah;
            AppCompatRadioButton radioTwo = ViewBindings.findChildViewById(rootView, ViewIds.radioSurah);
            if (radioTwo == null) {
                break missingId;
            }

            id = ViewIds.radioGroup;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, ViewIds.radioGroup);
            if (radioGroup == null) {
                break missingId;
            }

            // firstLabel is found by the id subtitleText.
            id = ViewIds.subtitleText;
            TextView firstLabel = ViewBindings.findChildViewById(rootView, ViewIds.subtitleText);
            if (firstLabel == null) {
                break missingId;
            }

            id = ViewIds.secondLabel;
            TextView secondLabel = ViewBindings.findChildViewById(rootView, ViewIds.secondLabel);
            if (secondLabel == null) {
                break missingId;
            }

            id = ViewIds.thirdLabel;
            TextView thirdLabel = ViewBindings.findChildViewById(rootView, ViewIds.thirdLabel);
            // thirdLabel is the only lookup without a break. A null value falls out of the block
            // with id already set to ViewIds.thirdLabel.
            if (thirdLabel != null) {
                // The LinearLayout cast runs last, after all nine children were found, so a wrong
                // root type throws ClassCastException instead of the missing-view error.
                return new SettingsDialogBinding((LinearLayout) rootView, toolbar, divider, picker, radioOne, radioTwo, radioGroup, firstLabel, secondLabel, thirdLabel);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Lookups stop at the first absent child, so after one missing view is fixed, the next run
        // may report another.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
