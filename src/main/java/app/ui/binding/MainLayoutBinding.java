/*
 * Binds the main screen layout. inflate builds the view tree from LayoutIds.mainLayout, and bind
 * resolves the required children into final fields. The two included screens are wrapped by their
 * own binding classes. If a required view is missing, bind throws rather than returning a partial
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import my.gardatra.thereciter.player.view.SlidingUpPanel;

import res.LayoutIds;
import res.ViewIds;

public final class MainLayoutBinding {

    public final MainScreenBinding content;
    public final CoordinatorLayout coordinator;
    public final SlidingUpPanel slidingPanel;
    public final PlayerScreenBinding player;
    private final CoordinatorLayout rootView;

    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    private MainLayoutBinding(CoordinatorLayout rootView, MainScreenBinding includedBar, CoordinatorLayout coordinator, SlidingUpPanel slidingPanel, PlayerScreenBinding includedPanel) {
        this.rootView = rootView;
        this.content = includedBar;
        this.coordinator = coordinator;
        this.slidingPanel = slidingPanel;
        this.player = includedPanel;
    }
    public static MainLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates unattached and then adds the view by hand, so bind always receives the inflated
     * layout root rather than the parent. Passing true requires a non-null parent.
     */
    public static MainLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.mainLayout, parent, false);
        if(attachToParent)
            parent.addView(root);
        return bind(root);
    }

    /**
     * Looks up content, slidingPanel and player in that order and stops at the first null.
     * rootView must itself be a CoordinatorLayout; the cast runs only after content is found.
     */
    public static MainLayoutBinding bind(View rootView) {
        int id = ViewIds.content;
        MainScreenBinding includedBar = null;
        View varIncludedBar = ViewBindings.findChildViewById(rootView, id);
        if(varIncludedBar != null) {
            includedBar = MainScreenBinding.bind(varIncludedBar);
            CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
            id = ViewIds.slidingPanel;
            SlidingUpPanel slidingPanel = (SlidingUpPanel) ViewBindings.findChildViewById(rootView, id);
            if(slidingPanel != null) {
                id = ViewIds.player;
                PlayerScreenBinding includedPanel = null;
                View varIncludedPanel = ViewBindings.findChildViewById(rootView, id);
                if(varIncludedPanel != null) {
                    includedPanel = PlayerScreenBinding.bind(varIncludedPanel);
                    // rootView and coordinator both receive the same cast root view.
                    return new MainLayoutBinding(coordinator, includedBar, coordinator, slidingPanel, includedPanel);
                }
            }
        }
        // id names the first view not found: content, slidingPanel or player.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
