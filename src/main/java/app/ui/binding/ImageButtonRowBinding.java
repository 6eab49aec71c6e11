/*
 * Holds the views of an image-button row in final fields. inflate builds the row from
 * LayoutIds.imageButtonRow and hands it to bind. bind finds the button and then the title below
 * the root, and uses the root itself, a LinearLayout, as both rootView and layout. If a child is
 * absent, bind throws a NullPointerException that names the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.utils.widget.ImageFilterButton;

import com.google.android.material.textview.MaterialTextView;

import res.LayoutIds;
import res.ViewIds;
import androidx.viewbinding.ViewBindings;

public final class ImageButtonRowBinding {
    private final LinearLayout rootView;

    public final ImageFilterButton button;

    public final LinearLayout layout;

    public final MaterialTextView title;

    private ImageButtonRowBinding(LinearLayout rootView,
            ImageFilterButton button, LinearLayout layout,
            MaterialTextView title) {
        this.rootView = rootView;
        this.button = button;
        this.layout = layout;
        this.title = title;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ImageButtonRowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ImageButtonRowBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so root is the row itself and not the parent, while the parent
        // still supplies layout parameters. With attachToParent true, the parent must not be null,
        // because addView is called on it.
        View root = inflater.inflate(LayoutIds.imageButtonRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ImageButtonRowBinding bind(View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            id = ViewIds.rowButton;
            ImageFilterButton button = ViewBindings.findChildViewById(rootView, ViewIds.rowButton);
            if (button == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so layout and rootView are one object. A
            // root that is not a LinearLayout throws ClassCastException here, but only after the
            // button was found.
            LinearLayout layout = (LinearLayout) rootView;

            id = ViewIds.rowTitle;
            MaterialTextView title = ViewBindings.findChildViewById(rootView, ViewIds.rowTitle);
            // The title lookup has no break, so a null title leaves the block with id still set to
            // rowTitle.
            if (title != null) {
                return new ImageButtonRowBinding(layout, button, layout, title);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
