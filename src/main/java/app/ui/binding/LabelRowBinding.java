/*
 * Builds a label row from LayoutIds.labelRow, or wraps an existing one through bind. bind finds
 * the container and then the label below the root, and casts the root to a LinearLayout for
 * rootView. Children are checked in that order, and a NullPointerException names the first one
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import res.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class LabelRowBinding {
    private final LinearLayout rootView;

    public final LinearLayout container;

    public final TextView label;

    private LabelRowBinding(LinearLayout rootView, LinearLayout container,
            TextView label) {
        this.rootView = rootView;
        this.container = container;
        this.label = label;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static LabelRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LabelRowBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the returned view is the row and not the parent. Attaching
        // is left to addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.labelRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static LabelRowBinding bind(View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            id = ViewIds.labelContainer;
            LinearLayout container = ViewBindings.findChildViewById(rootView, ViewIds.labelContainer);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.rowLabel;
            TextView label = ViewBindings.findChildViewById(rootView, ViewIds.rowLabel);
            if (label != null) {
                // The root cast runs only after both lookups succeed, so a root of the wrong type
                // shows up as ClassCastException and not as the missing-view error.
                return new LabelRowBinding((LinearLayout) rootView, container, label);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
