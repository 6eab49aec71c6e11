/*
 * Binds the queue layout, whose LinearLayout root holds an ImageButton, a RecyclerView and a
 * Toolbar. inflate builds the tree from LayoutIds.queueLayout and hands its root to bind, which
 * returns a binding only when all three children are found.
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

import res.LayoutIds;
import res.ViewIds;

public final class QueueLayoutBinding {
    public final ImageButton button;
    public final RecyclerView list;
    public final Toolbar toolbar;
    private final LinearLayout rootView;

    private QueueLayoutBinding(LinearLayout rootView, ImageButton button, RecyclerView list, Toolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.list = list;
        this.toolbar = toolbar;
    }

    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static QueueLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated unattached and added to parent by hand, so the binding wraps the layout
     * root. attachToParent true needs a non-null parent.
     */
    public static QueueLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.queueLayout, parent, false);
        if(attachToParent)
            parent.addView(root);
        return bind(root);
    }

    /**
     * Checks button, list, then toolbar, and sets id before each lookup so that id names the view
     * that failed. Example: if button is found but list is missing, id stays at ViewIds.list, and
     * the exception message carries that resource name.
     */
    public static QueueLayoutBinding bind(View rootView) {
        int id = ViewIds.button;
        ImageButton button = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if(button != null) {
            id = ViewIds.list;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if(list != null) {
                id = ViewIds.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
                if(toolbar != null) {
                    // The LinearLayout cast of rootView runs only once all three children are
                    // found.
                    return new QueueLayoutBinding((LinearLayout) rootView, button, list, toolbar);
                }
            }
        }
        // getResourceName expands id into the full package:type/entry resource name used in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
