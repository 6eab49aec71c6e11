/*
 * Holds typed references to the views of the control panel layout: a LinearLayout root with seven
 * image buttons, six nested linear layouts and seven text labels. Control enters through inflate,
 * which builds the view tree from res.LayoutIds.control_panel, optionally attaches it to a parent,
 * and hands it to bind. bind can also be called directly on a tree that already exists. bind
 * resolves every required view by ID and only then calls the private constructor, so a binding
 * object never holds a null view reference. A missing view makes bind throw instead of returning a
 * partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBindings;

/**
 * Instances exist only through bind, because the constructor is private; each instance is tied to
 * one view tree and keeps its references for as long as it is held.
 */
public final class ControlPanelBinding {
    /**
     * Kept private and exposed through getRoot; it is the same object that was passed to bind,
     * cast to LinearLayout.
     */
    private final LinearLayout root;

    /**
     * The seven buttons are public and final, so callers use them directly and none is reassigned
     * after construction. Each was found by bind under its matching res.ViewIds entry, for example
     * firstButton under first_button.
     */
    public final ImageButton firstButton;
    public final ImageButton secondButton;
    public final ImageButton thirdButton;
    public final ImageButton fourthButton;
    public final ImageButton fifthButton;
    public final ImageButton sixthButton;
    public final ImageButton seventhButton;

    /**
     * There are six layouts against seven buttons and seven labels, and no seventhLayout exists,
     * so code that walks the three groups by index must stop the layout group at six.
     */
    public final LinearLayout firstLayout;
    public final LinearLayout secondLayout;
    public final LinearLayout thirdLayout;
    public final LinearLayout fourthLayout;
    public final LinearLayout fifthLayout;
    public final LinearLayout sixthLayout;

    /**
     * Labels are typed MaterialTextView, and the generic lookup's result is cast to this type. A
     * view of another class under one of these IDs throws ClassCastException in bind rather than
     * the missing-view error.
     */
    public final MaterialTextView firstLabel;
    public final MaterialTextView secondLabel;
    public final MaterialTextView thirdLabel;
    public final MaterialTextView fourthLabel;
    public final MaterialTextView fifthLabel;
    public final MaterialTextView sixthLabel;
    public final MaterialTextView seventhLabel;

    /**
     * Only copies its arguments and checks nothing itself; it relies on bind having found every
     * view.
     */
    private ControlPanelBinding(
            LinearLayout root,
            ImageButton firstButton,
            ImageButton secondButton,
            ImageButton thirdButton,
            ImageButton fourthButton,
            ImageButton fifthButton,
            ImageButton sixthButton,
            ImageButton seventhButton,
            LinearLayout firstLayout,
            LinearLayout secondLayout,
            LinearLayout thirdLayout,
            LinearLayout fourthLayout,
            LinearLayout fifthLayout,
            LinearLayout sixthLayout,
            MaterialTextView firstLabel,
            MaterialTextView secondLabel,
            MaterialTextView thirdLabel,
            MaterialTextView fourthLabel,
            MaterialTextView fifthLabel,
            MaterialTextView sixthLabel,
            MaterialTextView seventhLabel
    ) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
        this.seventhButton = seventhButton;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.sixthLayout = sixthLayout;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.sixthLabel = sixthLabel;
        this.seventhLabel = seventhLabel;
    }

    /**
     * With no parent, the root gets no layout parameters from a parent and is not attached, so the
     * caller must add getRoot() to a hierarchy itself.
     */
    public static ControlPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it. With
     * false, parent may be null and only serves the inflater.
     */
    public static ControlPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is always passed false for attaching, even when attachToParent is true.
        // parent still supplies layout parameters, and attaching is done below by addView, so the
        // returned view is the inflated root rather than parent.
        View root = inflater.inflate(res.LayoutIds.control_panel, parent, false);
        if (attachToParent) {
            // Attaching happens before binding, so if bind then throws for a missing view, the
            // tree has already been added to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves views in a fixed order: buttons, then layouts, then labels. Each lookup is nested
     * inside the success check of the one before, so the first null ends the search and no later
     * lookups run. The root may come from anywhere, but it must be a LinearLayout, as the cast at
     * construction shows.
     */
    public static ControlPanelBinding bind(View root) {
        // id is set before each lookup and read after the nested checks; when a lookup fails, it
        // still holds the ID that failed, which the error message depends on.
        int id = res.ViewIds.first_button;
        // findChildViewById searches the views beneath root and returns null when none carries the
        // ID; the result is cast to the type of the local it is assigned to.
        ImageButton firstButton = ViewBindings.findChildViewById(root, id);
        if (firstButton != null) {
            id = res.ViewIds.second_button;
            ImageButton secondButton = ViewBindings.findChildViewById(root, id);
            if (secondButton != null) {
                id = res.ViewIds.third_button;
                ImageButton thirdButton = ViewBindings.findChildViewById(root, id);
                if (thirdButton != null) {
                    id = res.ViewIds.fourth_button;
                    ImageButton fourthButton = ViewBindings.findChildViewById(root, id);
                    if (fourthButton != null) {
                        id = res.ViewIds.fifth_button;
                        ImageButton fifthButton = ViewBindings.findChildViewById(root, id);
                        if (fifthButton != null) {
                            id = res.ViewIds.sixth_button;
                            ImageButton sixthButton = ViewBindings.findChildViewById(root, id);
                            if (sixthButton != null) {
                                id = res.ViewIds.seventh_button;
                                ImageButton seventhButton = ViewBindings.findChildViewById(root, id);
                                if (seventhButton != null) {
                                    // Layout lookups begin only after all seven buttons were
                                    // found. For example, if fourth_button is absent, the chain
                                    // stops at that lookup and id stays fourth_button.
                                    id = res.ViewIds.first_layout;
                                    LinearLayout firstLayout = ViewBindings.findChildViewById(root, id);
                                    if (firstLayout != null) {
                                        id = res.ViewIds.second_layout;
                                        LinearLayout secondLayout = ViewBindings.findChildViewById(root, id);
                                        if (secondLayout != null) {
                                            id = res.ViewIds.third_layout;
                                            LinearLayout thirdLayout = ViewBindings.findChildViewById(root, id);
                                            if (thirdLayout != null) {
                                                id = res.ViewIds.fourth_layout;
                                                LinearLayout fourthLayout = ViewBindings.findChildViewById(root, id);
                                                if (fourthLayout != null) {
                                                    id = res.ViewIds.fifth_layout;
                                                    LinearLayout fifthLayout = ViewBindings.findChildViewById(root, id);
                                                    if (fifthLayout != null) {
                                                        id = res.ViewIds.sixth_layout;
                                                        LinearLayout sixthLayout = ViewBindings.findChildViewById(root, id);
                                                        if (sixthLayout != null) {
                                                            id = res.ViewIds.first_label;
                                                            MaterialTextView firstLabel = ViewBindings.findChildViewById(root, id);
                                                            if (firstLabel != null) {
                                                                id = res.ViewIds.second_label;
                                                                MaterialTextView secondLabel = ViewBindings.findChildViewById(root, id);
                                                                if (secondLabel != null) {
                                                                    id = res.ViewIds.third_label;
                                                                    MaterialTextView thirdLabel = ViewBindings.findChildViewById(root, id);
                                                                    if (thirdLabel != null) {
                                                                        id = res.ViewIds.fourth_label;
                                                                        MaterialTextView fourthLabel = ViewBindings.findChildViewById(root, id);
                                                                        if (fourthLabel != null) {
                                                                            id = res.ViewIds.fifth_label;
                                                                            MaterialTextView fifthLabel = ViewBindings.findChildViewById(root, id);
                                                                            if (fifthLabel != null) {
                                                                                id = res.ViewIds.sixth_label;
                                                                                MaterialTextView sixthLabel = ViewBindings.findChildViewById(root, id);
                                                                                if (sixthLabel != null) {
                                                                                    id = res.ViewIds.seventh_label;
                                                                                    MaterialTextView seventhLabel = ViewBindings.findChildViewById(root, id);
                                                                                    if (seventhLabel != null) {
                                                                                        // Reached only when all twenty lookups succeeded.
                                                                                        // The cast comes after the lookups, so a
                                                                                        // non-LinearLayout root that contains every ID
                                                                                        // throws ClassCastException here.
                                                                                        return new ControlPanelBinding(
                                                                                                (LinearLayout) root,
                                                                                                firstButton,
                                                                                                secondButton,
                                                                                                thirdButton,
                                                                                                fourthButton,
                                                                                                fifthButton,
                                                                                                sixthButton,
                                                                                                seventhButton,
                                                                                                firstLayout,
                                                                                                secondLayout,
                                                                                                thirdLayout,
                                                                                                fourthLayout,
                                                                                                fifthLayout,
                                                                                                sixthLayout,
                                                                                                firstLabel,
                                                                                                secondLabel,
                                                                                                thirdLabel,
                                                                                                fourthLabel,
                                                                                                fifthLabel,
                                                                                                sixthLabel,
                                                                                                seventhLabel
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
                            }
                        }
                    }
                }
            }
        }

        // id now holds the first required view that was not found
        String missing = root.getResources().getResourceName(id);
        // getResourceName turns the numeric ID into its full resource name, so the message names
        // the view that is missing. NullPointerException is what callers see for any missing
        // required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }

    /**
     * Returns the root given to bind; after inflate with attachToParent false, this is the view
     * the caller must add to a hierarchy.
     */
    public LinearLayout getRoot() {
        return root;
    }
}
