/*
 * Holds typed references to an action button, a recycler view and a toolbar inside a LinearLayout
 * inflated from res.LayoutIds.recycler_toolbar. inflate creates the tree, optionally adds it to a
 * parent, and calls bind, which returns a binding only once all three views are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;

public final class RecyclerToolbarBinding {
    private final LinearLayout root;

    public final ImageButton actionButton;
    public final RecyclerView recyclerView;
    public final Toolbar toolbar;

    private RecyclerToolbarBinding(LinearLayout root, ImageButton actionButton, RecyclerView recyclerView, Toolbar toolbar) {
        this.root = root;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    public static RecyclerToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RecyclerToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation; any attaching is done through addView, which needs a
        // non-null parent.
        View root = inflater.inflate(res.LayoutIds.recycler_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order action_button, recycler_view, toolbar. If recycler_view is missing,
     * toolbar is never searched and id still holds recycler_view for the message.
     */
    public static RecyclerToolbarBinding bind(View root) {
        int id = res.ViewIds.action_button;
        ImageButton actionButton = ViewBindings.findChildViewById(root, id);
        if (actionButton != null) {
            id = res.ViewIds.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView != null) {
                id = res.ViewIds.toolbar;
                Toolbar toolbar = ViewBindings.findChildViewById(root, id);
                if (toolbar != null) {
                    // root is cast to LinearLayout only after all three lookups succeed.
                    return new RecyclerToolbarBinding((LinearLayout) root, actionButton, recyclerView, toolbar);
                }
            }
        }

        // id now holds the first required view that was not found
        String missing = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missing));
    }

    public LinearLayout getRoot() {
        return root;
    }
}
