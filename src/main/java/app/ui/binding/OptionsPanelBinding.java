/*
 * Holds typed references to the views of the options panel layout: a confirm button, an enable
 * switch, an options layout, hour and minute number pickers, a radio group, three radio buttons
 * and several text views. inflate builds the tree from res.LayoutIds.options_panel, optionally
 * adds it to a parent, and passes it to bind. bind must find all fourteen child views before the
 * private constructor runs. Any missing view stops binding with an exception that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Has only the three-argument inflate; callers that want no parent pass null and false.
 */
public final class OptionsPanelBinding {
    private final LinearLayout root;

    public final MaterialButton confirmButton;
    public final SwitchMaterial enableSwitch;
    public final LinearLayout optionsLayout;

    /**
     * Both pickers are bound as plain NumberPicker; bind sets no range or value on them.
     */
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;

    /**
     * choiceGroup is bound separately from the three radio buttons. bind does not check that the
     * buttons sit inside the group, only that each ID exists under root.
     */
    public final RadioGroup choiceGroup;

    /**
     * Text fields mix TextView and MaterialTextView. Each lookup is cast to its field's declared
     * class, so a layout view that is not an instance of that class throws ClassCastException
     * during bind.
     */
    public final TextView titleView;
    public final MaterialTextView subtitleView;
    public final MaterialTextView descriptionView;
    public final MaterialRadioButton firstOption;

    public final TextView labelView;
    public final MaterialRadioButton secondOption;
    public final MaterialRadioButton thirdOption;
    public final MaterialTextView footerView;

    /**
     * Private and unchecked: it stores whatever bind passes, and bind only calls it after every
     * lookup returned non-null.
     */
    private OptionsPanelBinding(
            LinearLayout root,
            MaterialButton confirmButton,
            SwitchMaterial enableSwitch,
            LinearLayout optionsLayout,
            NumberPicker hourPicker,
            NumberPicker minutePicker,
            RadioGroup choiceGroup,
            TextView titleView,
            MaterialTextView subtitleView,
            MaterialTextView descriptionView,
            MaterialRadioButton firstOption,
            TextView labelView,
            MaterialRadioButton secondOption,
            MaterialRadioButton thirdOption,
            MaterialTextView footerView
    ) {
        this.root = root;
        this.confirmButton = confirmButton;
        this.enableSwitch = enableSwitch;
        this.optionsLayout = optionsLayout;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.choiceGroup = choiceGroup;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.descriptionView = descriptionView;
        this.firstOption = firstOption;
        this.labelView = labelView;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.footerView = footerView;
    }

    /**
     * With attachToParent true, parent must be non-null, as addView is called on it. The inflater
     * itself never attaches, so inflation returns the panel's root, and parent only lends layout
     * parameters.
     */
    public static OptionsPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(res.LayoutIds.options_panel, parent, false);
        if (attachToParent) {
            // Runs before bind, so a bind failure leaves the panel already added to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the fourteen views in declaration order, each inside the success branch of the
     * previous one, so the first null skips all remaining lookups. For example, if hour_picker is
     * missing, minute_picker and everything after it are never searched, and the error reports
     * hour_picker.
     */
    public static OptionsPanelBinding bind(View root) {
        // id is reassigned just before each lookup, so on failure it keeps the ID of the lookup
        // that returned null.
        int id = res.ViewIds.confirm_button;
        MaterialButton confirmButton = ViewBindings.findChildViewById(root, id);
        if (confirmButton != null) {
            id = res.ViewIds.enable_switch;
            SwitchMaterial enableSwitch = ViewBindings.findChildViewById(root, id);
            if (enableSwitch != null) {
                id = res.ViewIds.options_layout;
                LinearLayout optionsLayout = ViewBindings.findChildViewById(root, id);
                if (optionsLayout != null) {
                    id = res.ViewIds.hour_picker;
                    NumberPicker hourPicker = ViewBindings.findChildViewById(root, id);
                    if (hourPicker != null) {
                        id = res.ViewIds.minute_picker;
                        NumberPicker minutePicker = ViewBindings.findChildViewById(root, id);
                        if (minutePicker != null) {
                            id = res.ViewIds.choice_group;
                            RadioGroup choiceGroup = ViewBindings.findChildViewById(root, id);
                            if (choiceGroup != null) {
                                id = res.ViewIds.title_view;
                                TextView titleView = ViewBindings.findChildViewById(root, id);
                                if (titleView != null) {
                                    id = res.ViewIds.subtitle_view;
                                    MaterialTextView subtitleView = ViewBindings.findChildViewById(root, id);
                                    if (subtitleView != null) {
                                        id = res.ViewIds.description_view;
                                        MaterialTextView descriptionView = ViewBindings.findChildViewById(root, id);
                                        if (descriptionView != null) {
                                            id = res.ViewIds.first_option;
                                            MaterialRadioButton firstOption = ViewBindings.findChildViewById(root, id);
                                            if (firstOption != null) {
                                                id = res.ViewIds.label_view;
                                                TextView labelView = ViewBindings.findChildViewById(root, id);
                                                if (labelView != null) {
                                                    id = res.ViewIds.second_option;
                                                    MaterialRadioButton secondOption = ViewBindings.findChildViewById(root, id);
                                                    if (secondOption != null) {
                                                        id = res.ViewIds.third_option;
                                                        MaterialRadioButton thirdOption = ViewBindings.findChildViewById(root, id);
                                                        if (thirdOption != null) {
                                                            id = res.ViewIds.footer_view;
                                                            MaterialTextView footerView = ViewBindings.findChildViewById(root, id);
                                                            if (footerView != null) {
                                                                // Reached only when all fourteen views were found;
                                                                // the cast requires root to be a LinearLayout.
                                                                return new OptionsPanelBinding(
                                                                        (LinearLayout) root,
                                                                        confirmButton,
                                                                        enableSwitch,
                                                                        optionsLayout,
                                                                        hourPicker,
                                                                        minutePicker,
                                                                        choiceGroup,
                                                                        titleView,
                                                                        subtitleView,
                                                                        descriptionView,
                                                                        firstOption,
                                                                        labelView,
                                                                        secondOption,
                                                                        thirdOption,
                                                                        footerView
                                                                );
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // id now holds the first required view that was not found
        String missing = root.getResources().getResourceName(id);
        // getResourceName converts the failing numeric ID into its resource name, so the exception
        // identifies which view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }

    /**
     * Returns the LinearLayout passed into bind, the panel's outer view.
     */
    public LinearLayout getRoot() {
        return root;
    }
}
