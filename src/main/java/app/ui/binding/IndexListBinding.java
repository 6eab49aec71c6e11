/*
 * Gives typed access to the four children of the index list layout: a clear button, a search
 * field, an empty-state panel and an alphabet fast-scroll list. inflate builds the layout from
 * LayoutIds.indexList and passes its root to bind. bind finds each child in a fixed order and
 * either returns an immutable binding or throws a NullPointerException naming the first absent id.
 * The root itself is kept only for getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBindings;

import in.myinnos.alphabetsindexfastscrollrecycler.IndexFastScrollRecyclerView;

import res.LayoutIds;
import res.ViewIds;

public final class IndexListBinding {
    private final LinearLayout rootView;
    public final ImageButton clearButton;

    public final EditText searchField;

    public final RelativeLayout emptyState;

    public final IndexFastScrollRecyclerView recyclerList;

    private IndexListBinding(
            LinearLayout rootView, ImageButton clearButton, EditText searchField, RelativeLayout emptyState, IndexFastScrollRecyclerView recyclerList
    ) {

        this.rootView = rootView;

        this.clearButton = clearButton;

        this.searchField = searchField;

        this.emptyState = emptyState;

        this.recyclerList = recyclerList;
    }

    /**
     * Lookups run in the order clear button, search field, empty state, list, and id is reassigned
     * just before each one. For example, if the search field is absent, the break leaves id equal
     * to ViewIds.searchField and the message names it.
     */
    public static IndexListBinding bind(View view) {
        int id = ViewIds.clearButton;

        missingId: {
            ImageButton clearButton = ViewBindings.findChildViewById(view, id);

            if (clearButton == null) {
                break missingId;
            }

            id = ViewIds.searchField;

            EditText searchField = ViewBindings.findChildViewById(view, id);

            if (searchField == null) {
                break missingId;
            }

            id = ViewIds.emptyState;

            RelativeLayout emptyState = ViewBindings.findChildViewById(view, id);

            if (emptyState == null) {
                break missingId;
            }

            id = ViewIds.recyclerList;

            IndexFastScrollRecyclerView recyclerList = ViewBindings.findChildViewById(view, id);

            if (recyclerList == null) {
                break missingId;
            }

            // The root is cast only after every child is found, so a root that is not a
            // LinearLayout fails with ClassCastException instead of the missing-view message.
            return new IndexListBinding((LinearLayout) view, clearButton, searchField, emptyState, recyclerList);
        }
        // Reached when a required child view is absent; id holds the one that failed
        final String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static IndexListBinding inflate(LayoutInflater layoutInflater, ViewGroup container, boolean attachToContainer) {

        // attachToRoot is false so that inflate returns the layout's own root, which bind needs,
        // rather than container; container still supplies the layout params.
        final View root = layoutInflater.inflate(LayoutIds.indexList, container, false);

        if (attachToContainer) {

            container.addView(root);
        }

        return bind(root);
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
