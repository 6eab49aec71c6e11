package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx.viewbinding.ViewBindings, which no Maven repository serves. Only the one
 * member the generated-style bindings call: it finds a view by id among the descendants of the
 * root, not the root itself, as the real helper does.
 */
public final class ViewBindings {

    private ViewBindings() {}

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        // Every binding's root is a layout.
        ViewGroup group = (ViewGroup) rootView;
        // A non-ViewGroup root fails the cast here; AndroidX returns null.
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) return (T) view;
        }
        return null;
    }
}
