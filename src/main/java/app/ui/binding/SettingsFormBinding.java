/*
 * Binds the settings form's forty-two child views to final fields of one object: edit fields,
 * labels, image buttons, fourteen row layouts, two radio buttons with a RadioGroup, a Slider and
 * seven captions. inflate builds LayoutIds.settingsForm, optionally adds it to a parent and calls
 * bind. bind looks up every child in a fixed order and throws a NullPointerException naming the
 * first one absent. Eight fields have names that differ from the ids and constructor parameters
 * that fill them, so the constructor's positional mapping is the only link between such a field
 * and its layout id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.slider.Slider;

import res.LayoutIds;
import res.ViewIds;

public final class SettingsFormBinding {
    /**
     * This is not looked up by id: it is the view passed to bind, cast to LinearLayout once all
     * children are found.
     */
    private final LinearLayout rootView;

    public final EditText nameField;

    /**
     * Filled from the view found under ViewIds.emailField, passed in through the constructor's
     * emailField parameter.
     */
    public final EditText edEndPageVerseNumber;

    public final TextView phoneField;

    /**
     * Filled from the view found under ViewIds.addressField, passed in through the addressField
     * parameter.
     */
    public final EditText edEndSuraVersesNumber;

    public final TextView labelOne;

    public final TextView labelTwo;

    public final EditText noteField;

    /**
     * Filled from the view found under ViewIds.codeField, passed in through the codeField
     * parameter.
     */
    public final EditText edStartPageVerseNumber;

    public final TextView amountField;

    /**
     * Filled from the view found under ViewIds.priceField, passed in through the priceField
     * parameter.
     */
    public final EditText edStartSuraVersesNumber;

    public final TextView quantityField;

    public final TextView discountField;

    public final ImageButton plusButton;

    public final ImageButton minusButton;

    public final ImageButton deleteButton;

    public final ImageButton editButton;

    public final ImageButton copyButton;

    /**
     * row1 through row14 are looked up in numeric order. Rows 5, 6, 11 and 12 are stored under the
     * ll-prefixed fields instead of row-numbered ones.
     */
    public final LinearLayout row1;

    public final LinearLayout row2;

    public final LinearLayout row3;

    public final LinearLayout row4;

    /**
     * Holds the view found under ViewIds.row5, the constructor's row5 parameter.
     */
    public final LinearLayout llEndVerseNumberByPage;

    /**
     * Holds the view found under ViewIds.row6, the constructor's row6 parameter.
     */
    public final LinearLayout llEndVerseNumberByVerses;

    public final LinearLayout row7;

    public final LinearLayout row8;

    public final LinearLayout row9;

    public final LinearLayout row10;

    /**
     * Holds the view found under ViewIds.row11, the constructor's row11 parameter.
     */
    public final LinearLayout llStartVerseNumberByPage;

    /**
     * Holds the view found under ViewIds.row12, the constructor's row12 parameter.
     */
    public final LinearLayout llStartVerseNumberByVerses;

    public final LinearLayout row13;

    public final LinearLayout row14;

    public final MaterialRadioButton maleRadio;

    public final MaterialRadioButton femaleRadio;

    /**
     * bind looks this up after both radio buttons and separately from them; it does not check that
     * those buttons are children of this group.
     */
    public final RadioGroup genderGroup;

    public final Slider volumeSlider;

    public final TextView caption1;

    public final TextView caption2;

    public final TextView caption3;

    public final TextView caption4;

    public final TextView caption5;

    public final TextView caption6;

    public final TextView caption7;

    /**
     * Every argument is stored by position, and many neighbouring parameters share a type. For
     * instance, swapping emailField and addressField in the bind call would still compile and
     * silently exchange edEndPageVerseNumber and edEndSuraVersesNumber.
     */
    private SettingsFormBinding(
            LinearLayout rootView, EditText nameField, EditText emailField, TextView phoneField, EditText addressField, TextView labelOne,
            TextView labelTwo, EditText noteField, EditText codeField, TextView amountField, EditText priceField, TextView quantityField,
            TextView discountField, ImageButton plusButton, ImageButton minusButton, ImageButton deleteButton, ImageButton editButton,
            ImageButton copyButton, LinearLayout row1, LinearLayout row2, LinearLayout row3, LinearLayout row4, LinearLayout row5,
            LinearLayout row6, LinearLayout row7, LinearLayout row8, LinearLayout row9, LinearLayout row10, LinearLayout row11,
            LinearLayout row12, LinearLayout row13, LinearLayout row14, MaterialRadioButton maleRadio, MaterialRadioButton femaleRadio,
            RadioGroup genderGroup, Slider volumeSlider, TextView caption1, TextView caption2, TextView caption3, TextView caption4,
            TextView caption5, TextView caption6, TextView caption7
    ) {

        this.rootView = rootView;

        this.nameField = nameField;

        this.edEndPageVerseNumber = emailField;

        this.phoneField = phoneField;

        this.edEndSuraVersesNumber = addressField;

        this.labelOne = labelOne;

        this.labelTwo = labelTwo;

        this.noteField = noteField;

        this.edStartPageVerseNumber = codeField;

        this.amountField = amountField;

        this.edStartSuraVersesNumber = priceField;

        this.quantityField = quantityField;

        this.discountField = discountField;

        this.plusButton = plusButton;

        this.minusButton = minusButton;

        this.deleteButton = deleteButton;

        this.editButton = editButton;

        this.copyButton = copyButton;

        this.row1 = row1;

        this.row2 = row2;

        this.row3 = row3;

        this.row4 = row4;

        this.llEndVerseNumberByPage = row5;

        this.llEndVerseNumberByVerses = row6;

        this.row7 = row7;

        this.row8 = row8;

        this.row9 = row9;

        this.row10 = row10;

        this.llStartVerseNumberByPage = row11;

        this.llStartVerseNumberByVerses = row12;

        this.row13 = row13;

        this.row14 = row14;

        this.maleRadio = maleRadio;

        this.femaleRadio = femaleRadio;

        this.genderGroup = genderGroup;

        this.volumeSlider = volumeSlider;

        this.caption1 = caption1;

        this.caption2 = caption2;

        this.caption3 = caption3;

        this.caption4 = caption4;

        this.caption5 = caption5;

        this.caption6 = caption6;

        this.caption7 = caption7;
    }

    /**
     * Forty-two lookups run in the order the constructor takes them, and each one reassigns id
     * first. So if row9 is the first absent view, the break leaves id equal to ViewIds.row9, and
     * that is the only name reported even if later views are also absent.
     */
    public static SettingsFormBinding bind(View view) {

        // nameField is checked first, so passing bind a view that holds none of these children is
        // reported under the nameField id.
        int id = ViewIds.nameField;

        // Breaking out of this labeled block is the only route to the throw below; the return at
        // its end is reached only when all forty-two views were found.
        missingId: {
            EditText nameField = ViewBindings.findChildViewById(view, id);

            if (nameField == null) {

                break missingId;
            }

            id = ViewIds.emailField;

            EditText emailField = ViewBindings.findChildViewById(view, id);

            if (emailField == null) {

                break missingId;
            }

            id = ViewIds.phoneField;

            TextView phoneField = ViewBindings.findChildViewById(view, id);

            if (phoneField == null) {

                break missingId;
            }

            id = ViewIds.addressField;

            EditText addressField = ViewBindings.findChildViewById(view, id);

            if (addressField == null) {

                break missingId;
            }

            id = ViewIds.labelOne;

            TextView labelOne = ViewBindings.findChildViewById(view, id);

            if (labelOne == null) {

                break missingId;
            }

            id = ViewIds.labelTwo;

            TextView labelTwo = ViewBindings.findChildViewById(view, id);

            if (labelTwo == null) {

                break missingId;
            }

            id = ViewIds.noteField;

            EditText noteField = ViewBindings.findChildViewById(view, id);

            if (noteField == null) {

                break missingId;
            }

            id = ViewIds.codeField;

            EditText codeField = ViewBindings.findChildViewById(view, id);

            if (codeField == null) {

                break missingId;
            }

            id = ViewIds.amountField;

            TextView amountField = ViewBindings.findChildViewById(view, id);

            if (amountField == null) {

                break missingId;
            }

            id = ViewIds.priceField;

            EditText priceField = ViewBindings.findChildViewById(view, id);

            if (priceField == null) {

                break missingId;
            }

            id = ViewIds.quantityField;

            TextView quantityField = ViewBindings.findChildViewById(view, id);

            if (quantityField == null) {

                break missingId;
            }

            id = ViewIds.discountField;

            TextView discountField = ViewBindings.findChildViewById(view, id);

            if (discountField == null) {

                break missingId;
            }

            id = ViewIds.menuButton;

            ImageButton plusButton = ViewBindings.findChildViewById(view, id);

            if (plusButton == null) {

                break missingId;
            }

            id = ViewIds.minusButton;

            ImageButton minusButton = ViewBindings.findChildViewById(view, id);

            if (minusButton == null) {

                break missingId;
            }

            id = ViewIds.deleteButton;

            ImageButton deleteButton = ViewBindings.findChildViewById(view, id);

            if (deleteButton == null) {

                break missingId;
            }

            id = ViewIds.editButton;

            ImageButton editButton = ViewBindings.findChildViewById(view, id);

            if (editButton == null) {

                break missingId;
            }

            id = ViewIds.copyButton;

            ImageButton copyButton = ViewBindings.findChildViewById(view, id);

            if (copyButton == null) {

                break missingId;
            }

            id = ViewIds.row1;

            LinearLayout row1 = ViewBindings.findChildViewById(view, id);

            if (row1 == null) {

                break missingId;
            }

            id = ViewIds.row2;

            LinearLayout row2 = ViewBindings.findChildViewById(view, id);

            if (row2 == null) {

                break missingId;
            }

            id = ViewIds.row3;

            LinearLayout row3 = ViewBindings.findChildViewById(view, id);

            if (row3 == null) {

                break missingId;
            }

            id = ViewIds.row4;

            LinearLayout row4 = ViewBindings.findChildViewById(view, id);

            if (row4 == null) {

                break missingId;
            }

            id = ViewIds.row5;

            LinearLayout row5 = ViewBindings.findChildViewById(view, id);

            if (row5 == null) {

                break missingId;
            }

            id = ViewIds.row6;

            LinearLayout row6 = ViewBindings.findChildViewById(view, id);

            if (row6 == null) {

                break missingId;
            }

            id = ViewIds.row7;

            LinearLayout row7 = ViewBindings.findChildViewById(view, id);

            if (row7 == null) {

                break missingId;
            }

            id = ViewIds.row8;

            LinearLayout row8 = ViewBindings.findChildViewById(view, id);

            if (row8 == null) {

                break missingId;
            }

            id = ViewIds.row9;

            LinearLayout row9 = ViewBindings.findChildViewById(view, id);

            if (row9 == null) {

                break missingId;
            }

            id = ViewIds.row10;

            LinearLayout row10 = ViewBindings.findChildViewById(view, id);

            if (row10 == null) {

                break missingId;
            }

            id = ViewIds.row11;

            LinearLayout row11 = ViewBindings.findChildViewById(view, id);

            if (row11 == null) {

                break missingId;
            }

            id = ViewIds.row12;

            LinearLayout row12 = ViewBindings.findChildViewById(view, id);

            if (row12 == null) {

                break missingId;
            }

            id = ViewIds.row13;

            LinearLayout row13 = ViewBindings.findChildViewById(view, id);

            if (row13 == null) {

                break missingId;
            }

            id = ViewIds.row14;

            LinearLayout row14 = ViewBindings.findChildViewById(view, id);

            if (row14 == null) {

                break missingId;
            }

            // The two MaterialRadioButton lookups come right before the RadioGroup lookup. Each is
            // a separate required view, so a missing button stops binding even when the group
            // exists.
            id = ViewIds.radioByPage;

            MaterialRadioButton maleRadio = ViewBindings.findChildViewById(view, id);

            if (maleRadio == null) {

                break missingId;
            }

            id = ViewIds.radioByVerse;

            MaterialRadioButton femaleRadio = ViewBindings.findChildViewById(view, id);

            if (femaleRadio == null) {

                break missingId;
            }

            id = ViewIds.genderGroup;

            RadioGroup genderGroup = ViewBindings.findChildViewById(view, id);

            if (genderGroup == null) {

                break missingId;
            }

            id = ViewIds.volumeSlider;

            Slider volumeSlider = ViewBindings.findChildViewById(view, id);

            if (volumeSlider == null) {

                break missingId;
            }

            // The seven captions are the last lookups, so a missing caption is reported only when
            // every earlier view exists.
            id = ViewIds.caption1;

            TextView caption1 = ViewBindings.findChildViewById(view, id);

            if (caption1 == null) {

                break missingId;
            }

            id = ViewIds.caption2;

            TextView caption2 = ViewBindings.findChildViewById(view, id);

            if (caption2 == null) {

                break missingId;
            }

            id = ViewIds.caption3;

            TextView caption3 = ViewBindings.findChildViewById(view, id);

            if (caption3 == null) {

                break missingId;
            }

            id = ViewIds.caption4;

            TextView caption4 = ViewBindings.findChildViewById(view, id);

            if (caption4 == null) {

                break missingId;
            }

            id = ViewIds.caption5;

            TextView caption5 = ViewBindings.findChildViewById(view, id);

            if (caption5 == null) {

                break missingId;
            }

            id = ViewIds.caption6;

            TextView caption6 = ViewBindings.findChildViewById(view, id);

            if (caption6 == null) {

                break missingId;
            }

            id = ViewIds.caption7;

            TextView caption7 = ViewBindings.findChildViewById(view, id);

            if (caption7 == null) {

                break missingId;
            }

            // The root is cast only after every child is found, so a root of another type throws
            // ClassCastException rather than the missing-view NullPointerException.
            return new SettingsFormBinding((LinearLayout) view, nameField, emailField, phoneField, addressField, labelOne, labelTwo, noteField,
                    codeField, amountField, priceField, quantityField, discountField, plusButton, minusButton, deleteButton,
                    editButton, copyButton, row1, row2, row3, row4, row5, row6, row7, row8, row9, row10, row11, row12, row13, row14, maleRadio,
                    femaleRadio, genderGroup, volumeSlider, caption1, caption2, caption3, caption4, caption5, caption6, caption7);
        }

        // Reached when a required child view is absent; id holds the one that failed
        final String missingId = view.getResources().getResourceName(id);

        // concat joins the fixed prefix with the package:type/entry name that getResourceName
        // returned for the failing id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * This form takes no parent, so the result is detached. With no parent, inflate cannot
     * generate layout params for the root from its layout_ attributes.
     */
    public static SettingsFormBinding inflate(LayoutInflater layoutInflater) {

        return inflate(layoutInflater, null, false);
    }

    public static SettingsFormBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {

        // attachToRoot is always false here so that inflate returns the form's own LinearLayout
        // rather than parent, which is what bind must receive.
        final View root = layoutInflater.inflate(LayoutIds.settingsForm, parent, false);

        if (attachToParent) {

            // parent must be non-null when attachToParent is true; the one-argument inflate never
            // takes this branch.
            parent.addView(root);
        }

        // Binding happens after attaching, so if a child is missing, the exception is thrown with
        // the form already inside parent.
        return bind(root);
    }

    /**
     * Returns the root that was handed to bind, the same object as the inflated view.
     */
    public LinearLayout getRoot() {
        return rootView;
    }
}
