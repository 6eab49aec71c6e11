/*
 * Binds the toolbar layout's thirteen children to final fields: six image buttons, a bottom bar,
 * two MaterialTextViews, two ScrollViews, an appcompat Toolbar and a counter text. inflate creates
 * LayoutIds.toolbarLayout, optionally attaches it to a parent and passes its root to bind. bind
 * looks each child up in field order and either constructs the binding or throws a
 * NullPointerException naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import res.LayoutIds;
import res.ViewIds;

public final class ToolbarLayoutBinding {

    /**
     * The view given to bind, cast to LinearLayout only after all thirteen children are found; it
     * is not looked up by id.
     */
    private final LinearLayout rootView;
    public final ImageButton menuButton;
    public final ImageButton searchButton;

    public final ImageButton filterButton;

    public final ImageButton sortButton;

    public final ImageButton moreButton;

    public final ImageButton closeButton;

    public final LinearLayout bottomBar;

    /**
     * Filled from the view found under ViewIds.toolbarTitle.
     */
    public final MaterialTextView titleText;

    public final ScrollView firstScroll;

    public final ScrollView secondScroll;

    /**
     * This is the androidx.appcompat Toolbar, so the view under ViewIds.toolbar must be that class
     * or a subclass; otherwise the typed assignment in bind throws ClassCastException.
     */
    public final Toolbar toolbar;

    /**
     * Filled from the view found under ViewIds.toolbarSubtitle.
     */
    public final MaterialTextView subtitleText;

    public final TextView counterText;

    private ToolbarLayoutBinding(
            LinearLayout rootView, ImageButton menuButton, ImageButton searchButton, ImageButton filterButton, ImageButton sortButton,
            ImageButton moreButton, ImageButton closeButton, LinearLayout bottomBar, MaterialTextView titleText, ScrollView firstScroll,
            ScrollView secondScroll, Toolbar toolbar, MaterialTextView subtitleText, TextView counterText
    ) {
        this.rootView = rootView;
        this.menuButton = menuButton;
        this.searchButton = searchButton;
        this.filterButton = filterButton;
        this.sortButton = sortButton;
        this.moreButton = moreButton;
        this.closeButton = closeButton;
        this.bottomBar = bottomBar;
        this.titleText = titleText;
        this.firstScroll = firstScroll;
        this.secondScroll = secondScroll;
        this.toolbar = toolbar;
        this.subtitleText = subtitleText;
        this.counterText = counterText;
    }

    /**
     * id is set before every lookup. If menuButton through bottomBar are present but there is no
     * toolbarTitle view, the break leaves id equal to ViewIds.toolbarTitle, and that name goes
     * into the exception.
     */
    public static ToolbarLayoutBinding bind(View view) {

        int id = ViewIds.menuButton;

        // break jumps past the return to the failure path, so the throw below runs only after a
        // lookup returned null.
        missingId: {
            ImageButton menuButton = ViewBindings.findChildViewById(view, id);

            if (menuButton == null) {
                break missingId;
            }

            id = ViewIds.searchButton;

            ImageButton searchButton = ViewBindings.findChildViewById(view, id);

            if (searchButton == null) {
                break missingId;
            }

            id = ViewIds.filterButton;

            ImageButton filterButton = ViewBindings.findChildViewById(view, id);

            if (filterButton == null) {
                break missingId;
            }

            id = ViewIds.sortButton;

            ImageButton sortButton = ViewBindings.findChildViewById(view, id);

            if (sortButton == null) {
                break missingId;
            }

            id = ViewIds.moreButton;

            ImageButton moreButton = ViewBindings.findChildViewById(view, id);

            if (moreButton == null) {
                break missingId;
            }

            id = ViewIds.closeButton;

            ImageButton closeButton = ViewBindings.findChildViewById(view, id);

            if (closeButton == null) {
                break missingId;
            }

            id = ViewIds.bottomBar;

            LinearLayout bottomBar = ViewBindings.findChildViewById(view, id);

            if (bottomBar == null) {
                break missingId;
            }

            id = ViewIds.toolbarTitle;

            MaterialTextView titleText = ViewBindings.findChildViewById(view, id);

            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.firstScroll;

            ScrollView firstScroll = ViewBindings.findChildViewById(view, id);

            if (firstScroll == null) {
                break missingId;
            }

            id = ViewIds.secondScroll;

            ScrollView secondScroll = ViewBindings.findChildViewById(view, id);

            if (secondScroll == null) {
                break missingId;
            }

            id = ViewIds.toolbar;

            Toolbar toolbar = ViewBindings.findChildViewById(view, id);

            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.toolbarSubtitle;

            MaterialTextView subtitleText = ViewBindings.findChildViewById(view, id);

            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.counterText;

            TextView counterText = ViewBindings.findChildViewById(view, id);

            if (counterText == null) {
                break missingId;
            }

            // The cast comes after all lookups; a root that is not a LinearLayout throws
            // ClassCastException, not the missing-view exception.
            return new ToolbarLayoutBinding((LinearLayout) view, menuButton, searchButton, filterButton, sortButton,

                    moreButton, closeButton, bottomBar, titleText, firstScroll, secondScroll, toolbar,
                    subtitleText, counterText);
        }
        // Reached when a required child view is absent; id holds the one that failed
        final String missingId = view.getResources().getResourceName(id);
        // The message joins the fixed prefix with getResourceName's package:type/entry string for
        // the failing id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * This form takes no parent: the root comes back detached and, with no parent, inflate
     * generates no layout params from its layout_ attributes.
     */
    public static ToolbarLayoutBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    public static ToolbarLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that inflate returns the toolbar layout's own root instead of
        // parent; bind needs that root.
        final View root = layoutInflater.inflate(LayoutIds.toolbarLayout, parent, false);

        if (attachToParent) {
            // parent must be non-null when attachToParent is true; the one-argument inflate passes
            // false, so it never reaches here.
            parent.addView(root);
        }

        // This runs after attaching, so a missing child throws while the layout is already in
        // parent.
        return bind(root);

    }

    /**
     * Returns the same object that was passed to bind.
     */
    public LinearLayout getRoot() {

        return rootView;
    }
}
