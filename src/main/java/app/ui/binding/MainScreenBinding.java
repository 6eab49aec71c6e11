package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import res.ViewIds;
import util.ViewBinder;

/**
 * Only bind is offered: the caller supplies an already inflated tree whose root must be a
 * CoordinatorLayout. That cast runs last, after every lookup succeeds.
 */
public final class MainScreenBinding {
    private final CoordinatorLayout rootView;

    public final AppCompatImageButton backButton;

    public final AppCompatImageButton menuButton;

    public final TextView headerText;

    public final RelativeLayout headerContainer;

    public final AppCompatImageView coverImage;

    public final AppCompatImageView avatarImage;

    public final LinearLayout tabContainer;

    public final View divider;

    public final ViewPager pager;

    public final ProgressBar progressBar;

    public final TabLayout tabs;

    public final Toolbar toolbar;

    public final TextView emptyText;

    public final MaterialTextView bottomText;

    private MainScreenBinding(CoordinatorLayout rootView,
            AppCompatImageButton backButton, AppCompatImageButton menuButton,
            TextView headerText, RelativeLayout headerContainer,
            AppCompatImageView coverImage, AppCompatImageView avatarImage,
            LinearLayout tabContainer, View divider, ViewPager pager,
            ProgressBar progressBar, TabLayout tabs, Toolbar toolbar,
            TextView emptyText, MaterialTextView bottomText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.menuButton = menuButton;
        this.headerText = headerText;
        this.headerContainer = headerContainer;
        this.coverImage = coverImage;
        this.avatarImage = avatarImage;
        this.tabContainer = tabContainer;
        this.divider = divider;
        this.pager = pager;
        this.progressBar = progressBar;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.emptyText = emptyText;
        this.bottomText = bottomText;
    }

    /**
     * Lookups run in field order. When several views are missing, the error names only the first
     * one checked. A returned binding never holds a null field.
     */
    public static MainScreenBinding bind(View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        // The block label and the String missingId below live in separate Java namespaces, so the
        // shared name compiles.
        missingId: {
            id = ViewIds.backButton;
            AppCompatImageButton backButton = ViewBinder.bind(rootView, ViewIds.backButton);
            if (backButton == null) {
                break missingId;
            }

            id = ViewIds.menuButton;
            AppCompatImageButton menuButton = ViewBinder.bind(rootView, ViewIds.menuButton);
            if (menuButton == null) {
                break missingId;
            }

            // headerText is found by captionText, the same id PlayerControlsBinding uses for
            // elapsedText. Renaming that id affects both bindings.
            id = ViewIds.captionText;
            TextView headerText = ViewBinder.bind(rootView, ViewIds.captionText);
            if (headerText == null) {
                break missingId;
            }

            id = ViewIds.headerContainer;
            RelativeLayout headerContainer = ViewBinder.bind(rootView, ViewIds.headerContainer);
            if (headerContainer == null) {
                break missingId;
            }

            id = ViewIds.coverImage;
            AppCompatImageView coverImage = ViewBinder.bind(rootView, ViewIds.coverImage);
            if (coverImage == null) {
                break missingId;
            }

            id = ViewIds.avatarImage;
            AppCompatImageView avatarImage = ViewBinder.bind(rootView, ViewIds.avatarImage);
            if (avatarImage == null) {
                break missingId;
            }

            // tabContainer is found by contentPanel, which PlayerControlsBinding also uses for
            // rightSection. A miss here is reported as contentPanel.
            id = ViewIds.contentPanel;
            LinearLayout tabContainer = ViewBinder.bind(rootView, ViewIds.contentPanel);
            if (tabContainer == null) {
                break missingId;
            }

            id = ViewIds.divider;
            // divider is typed as plain View, so any view class carrying this id satisfies it.
            View divider = ViewBinder.bind(rootView, ViewIds.divider);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.viewPager;
            ViewPager pager = ViewBinder.bind(rootView, ViewIds.viewPager);
            if (pager == null) {
                break missingId;
            }

            id = ViewIds.progressBar;
            ProgressBar progressBar = ViewBinder.bind(rootView, ViewIds.progressBar);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.tabs;
            TabLayout tabs = ViewBinder.bind(rootView, ViewIds.tabs);
            if (tabs == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBinder.bind(rootView, ViewIds.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.emptyText;
            TextView emptyText = ViewBinder.bind(rootView, ViewIds.emptyText);
            if (emptyText == null) {
                break missingId;
            }

            id = ViewIds.bottomText;
            MaterialTextView bottomText = ViewBinder.bind(rootView, ViewIds.bottomText);
            if (bottomText != null) {
                // All fourteen views go to the constructor at once, and nothing is built until
                // each of them has been found.
                return new MainScreenBinding((CoordinatorLayout) rootView, backButton, menuButton, headerText, headerContainer, coverImage, avatarImage, tabContainer, divider, pager, progressBar, tabs, toolbar, emptyText, bottomText);
            }
        }
        // Resolves the id to its "package:type/entry" name, so the message reads like "Missing
        // required view with ID: <package>:id/emptyText".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
