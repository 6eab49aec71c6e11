/*
 * Collects typed references to the timer sheet's views so callers can reach its buttons, texts,
 * input field and the two LoopView pickers without repeated id lookups. inflate creates the layout
 * from LayoutIds.timer_sheet, optionally attaches it, then hands the root to bind. bind performs
 * twenty-one child lookups in sequence, casts the root to CoordinatorLayout partway through, and
 * calls the private constructor only when all of them succeed. The resulting object holds only
 * final fields, so it does not change after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import my.gardatra.thereciter.loopview.LoopView;

import res.LayoutIds;
import res.ViewIds;

/**
 * Typed references to the views of the sleep timer sheet. Instances come only from bind or inflate, and
 * bind throws before construction if any child is missing, so no public field is ever null.
 */
public final class MainLayoutBinding2 {
    /**
     * bind stores the root both here and in contentLayout, so getRoot() and contentLayout refer to
     * the same CoordinatorLayout object, and setting up one affects the other.
     */
    private final CoordinatorLayout rootView;

    public final TextView titleText;

    public final NestedScrollView scrollView;

    public final Button primaryButton;

    public final Button secondaryButton;

    public final TextView subtitleText;

    public final ImageView iconImage;

    public final LinearLayout headerLayout;

    public final EditText inputField;

    public final LoopView leftLoopView;

    public final LoopView rightLoopView;

    /**
     * This is not a looked-up child; it is the root view itself, cast inside bind.
     */
    public final CoordinatorLayout contentLayout;

    public final MaterialButton actionButton;

    public final LinearLayout footerLayout;

    public final TextView infoText;

    public final TextView hintText;

    public final LinearLayout detailRow;

    public final LinearLayout summaryRow;

    public final TextView captionText;

    public final TextView valueText;

    public final TextView extraText;

    public final TextView noteText;

    public final TextView statusText;

    /**
     * Arguments are assigned to fields by position only. Since most of them are TextView,
     * reordering two TextView arguments in the bind call would still compile and silently swap
     * those fields.
     */
    private MainLayoutBinding2(
            CoordinatorLayout rootView, TextView titleText, NestedScrollView scrollView, Button primaryButton, Button secondaryButton,
            TextView subtitleText, ImageView iconImage, LinearLayout headerLayout, EditText inputField, LoopView leftLoopView,
            LoopView rightLoopView, CoordinatorLayout contentLayout, MaterialButton actionButton, LinearLayout footerLayout,
            TextView infoText, TextView hintText, LinearLayout detailRow, LinearLayout summaryRow, TextView captionText,
            TextView valueText, TextView extraText, TextView noteText, TextView statusText
    ) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.scrollView = scrollView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.headerLayout = headerLayout;
        this.inputField = inputField;
        this.leftLoopView = leftLoopView;
        this.rightLoopView = rightLoopView;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.footerLayout = footerLayout;
        this.infoText = infoText;
        this.hintText = hintText;
        this.detailRow = detailRow;
        this.summaryRow = summaryRow;
        this.captionText = captionText;
        this.valueText = valueText;
        this.extraText = extraText;
        this.noteText = noteText;
        this.statusText = statusText;
    }

    /**
     * Binds to an already inflated timer sheet. Children are looked up in field order, and the
     * first absent id is reported by resource name in a NullPointerException, so only the earliest
     * missing view is named.
     */
    public static MainLayoutBinding2 bind(View view) {
        // For example, if every view up to the icon is present but the layout has no iconImage,
        // control breaks with id equal to ViewIds.iconImage, and that name appears in the
        // exception.
        int id = ViewIds.showPickerButton;

        // break leaves this block for the error path below. The return at its end is the only way
        // out when all views are found, so the throw runs only after a failed lookup.
        missingId: {
            TextView titleText = ViewBindings.findChildViewById(view, id);

            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.scrollView;

            NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);

            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.primaryButton;

            Button primaryButton = ViewBindings.findChildViewById(view, id);

            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.secondaryButton;

            Button secondaryButton = ViewBindings.findChildViewById(view, id);

            if (secondaryButton == null) {
                break missingId;
            }

            id = ViewIds.closeButton;

            TextView subtitleText = ViewBindings.findChildViewById(view, id);

            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.iconImage;

            ImageView iconImage = ViewBindings.findChildViewById(view, id);

            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.headerLayout;

            LinearLayout headerLayout = ViewBindings.findChildViewById(view, id);

            if (headerLayout == null) {
                break missingId;
            }

            id = ViewIds.inputField;

            EditText inputField = ViewBindings.findChildViewById(view, id);

            if (inputField == null) {
                break missingId;
            }

            id = ViewIds.leftLoopView;

            LoopView leftLoopView = ViewBindings.findChildViewById(view, id);

            if (leftLoopView == null) {
                break missingId;
            }

            id = ViewIds.rightLoopView;

            LoopView rightLoopView = ViewBindings.findChildViewById(view, id);

            if (rightLoopView == null) {
                break missingId;
            }

            // The cast sits between the right picker lookup and the action button lookup. A root
            // of another type raises ClassCastException here after the first ten children pass,
            // before the last eleven are checked.
            final CoordinatorLayout contentLayout = (CoordinatorLayout) view;

            id = ViewIds.startTimerButton;

            // findChildViewById is generic, so the value is cast to the variable's type
            // MaterialButton. A view of another type under this id fails with ClassCastException
            // rather than coming back null.
            MaterialButton actionButton = ViewBindings.findChildViewById(view, id);

            if (actionButton == null) {
                break missingId;
            }

            id = ViewIds.footerLayout;

            LinearLayout footerLayout = ViewBindings.findChildViewById(view, id);

            if (footerLayout == null) {
                break missingId;
            }

            id = ViewIds.infoText;

            TextView infoText = ViewBindings.findChildViewById(view, id);

            if (infoText == null) {
                break missingId;
            }

            id = ViewIds.hintText;

            TextView hintText = ViewBindings.findChildViewById(view, id);

            if (hintText == null) {
                break missingId;
            }

            id = ViewIds.detailRow;

            LinearLayout detailRow = ViewBindings.findChildViewById(view, id);

            if (detailRow == null) {
                break missingId;
            }

            id = ViewIds.summaryRow;

            LinearLayout summaryRow = ViewBindings.findChildViewById(view, id);

            if (summaryRow == null) {
                break missingId;
            }

            id = ViewIds.captionText;

            TextView captionText = ViewBindings.findChildViewById(view, id);

            if (captionText == null) {
                break missingId;
            }

            id = ViewIds.valueText;

            TextView valueText = ViewBindings.findChildViewById(view, id);

            if (valueText == null) {
                break missingId;
            }

            id = ViewIds.cancelButton;

            TextView extraText = ViewBindings.findChildViewById(view, id);

            if (extraText == null) {
                break missingId;
            }

            id = ViewIds.noteText;

            TextView noteText = ViewBindings.findChildViewById(view, id);

            if (noteText == null) {
                break missingId;
            }

            id = ViewIds.stopTimerButton;

            TextView statusText = ViewBindings.findChildViewById(view, id);

            if (statusText == null) {
                break missingId;
            }

            return new MainLayoutBinding2(contentLayout, titleText, scrollView, primaryButton, secondaryButton,
                    subtitleText, iconImage, headerLayout, inputField, leftLoopView,
                    rightLoopView, contentLayout, actionButton, footerLayout, infoText,
                    hintText, detailRow, summaryRow, captionText, valueText,
                    extraText, noteText, statusText);
        }
        // Reached when a required child view is absent; id holds the one that failed
        final String missingId = view.getResources().getResourceName(id);
        // getResourceName turns the numeric id into its package:type/entry form. It is called only
        // on failure, so a successful bind does no name lookups.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static MainLayoutBinding2 inflate(LayoutInflater layoutInflater, ViewGroup container, boolean attachToContainer) {
        // attachToRoot is false so that inflate returns the sheet's CoordinatorLayout rather than
        // container; a non-null container still supplies the layout params for it.
        final View root = layoutInflater.inflate(LayoutIds.timer_sheet, container, false);

        if (attachToContainer) {
            // Attaching by hand keeps the returned root as the inflated sheet. container must be
            // non-null whenever attachToContainer is true, since addView is called on it.
            container.addView(root);
        }

        // bind runs after attaching, so a missing child throws with the sheet already added to
        // container.
        return bind(root);
    }

    public CoordinatorLayout getRoot() {
        return rootView;
    }
}
