/*
 * Collects the fourteen views of the main screen from an existing view tree into public final
 * fields. There is no inflate, so the caller supplies the root, which must be a CoordinatorLayout.
 * bind looks the views up one at a time in a fixed order and records each id before its lookup. It
 * builds the binding only when all fourteen are present. The first view found absent is reported
 * by resource name, and later ones are not checked.
 */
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
import androidx.viewbinding.ViewBindings;

public final class MainScreenBinding {
    private final CoordinatorLayout rootView;

    public final AppCompatImageButton backButton;

    public final AppCompatImageButton settingsButton;

    public final TextView titleText;

    public final RelativeLayout reciterSelector;

    public final AppCompatImageView favouriteToggle;

    public final AppCompatImageView playerSettingsButton;

    public final LinearLayout tabContainer;

    public final View divider;

    public final ViewPager viewPager;

    public final ProgressBar loadingView;

    public final TabLayout tabLayout;

    public final Toolbar toolbar;

    public final TextView reciterName;

    public final MaterialTextView singleReciterName;

    private MainScreenBinding(CoordinatorLayout rootView,
            AppCompatImageButton backButton, AppCompatImageButton menuButton,
            TextView headerText, RelativeLayout headerContainer,
            AppCompatImageView coverImage, AppCompatImageView avatarImage,
            LinearLayout tabContainer, View divider, ViewPager pager,
            ProgressBar progressBar, TabLayout tabs, Toolbar toolbar,
            TextView emptyText, MaterialTextView bottomText) {
        // Parameter names differ from the fields they fill: menuButton goes to settingsButton,
        // coverImage to favouriteToggle and emptyText to reciterName. The argument order in bind
        // is therefore what decides which view lands in which field.
        this.rootView = rootView;
        this.backButton = backButton;
        this.settingsButton = menuButton;
        this.titleText = headerText;
        this.reciterSelector = headerContainer;
        this.favouriteToggle = coverImage;
        this.playerSettingsButton = avatarImage;
        this.tabContainer = tabContainer;
        this.divider = divider;
        this.viewPager = pager;
        this.loadingView = progressBar;
        this.tabLayout = tabs;
        this.toolbar = toolbar;
        this.reciterName = emptyText;
        this.singleReciterName = bottomText;
    }

    public static MainScreenBinding bind(View rootView) {
        // A missing view leaves the block with its id for the error below.
        int id;
        missingId: {
            // Setting id before each lookup lets the shared error path name the right view. For
            // example, a missing settingsButton breaks out with id already set to
            // ViewIds.settingsButton.
            id = ViewIds.backButton;
            AppCompatImageButton backButton = ViewBindings.findChildViewById(rootView, ViewIds.backButton);
            if (backButton == null) {
                break missingId;
            }

            id = ViewIds.settingsButton;
            AppCompatImageButton menuButton = ViewBindings.findChildViewById(rootView, ViewIds.settingsButton);
            if (menuButton == null) {
                break missingId;
            }

            // titleText shows the home title or the name of the open back-stack entry.
            id = ViewIds.titleText;
            TextView headerText = ViewBindings.findChildViewById(rootView, ViewIds.titleText);
            if (headerText == null) {
                break missingId;
            }

            id = ViewIds.reciterSelector;
            RelativeLayout headerContainer = ViewBindings.findChildViewById(rootView, ViewIds.reciterSelector);
            if (headerContainer == null) {
                break missingId;
            }

            id = ViewIds.favouriteToggle;
            AppCompatImageView coverImage = ViewBindings.findChildViewById(rootView, ViewIds.favouriteToggle);
            if (coverImage == null) {
                break missingId;
            }

            id = ViewIds.playerSettingsButton;
            AppCompatImageView avatarImage = ViewBindings.findChildViewById(rootView, ViewIds.playerSettingsButton);
            if (avatarImage == null) {
                break missingId;
            }

            id = ViewIds.contentPanel;
            // tabContainer is filled from the view with id contentPanel, not from an id of its own
            // name.
            LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, ViewIds.contentPanel);
            if (tabContainer == null) {
                break missingId;
            }

            id = ViewIds.divider;
            // divider is held as a plain View, so a view of any type with this id is accepted.
            View divider = ViewBindings.findChildViewById(rootView, ViewIds.divider);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.viewPager;
            ViewPager pager = ViewBindings.findChildViewById(rootView, ViewIds.viewPager);
            if (pager == null) {
                break missingId;
            }

            id = ViewIds.loadingView;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, ViewIds.loadingView);
            if (progressBar == null) {
                break missingId;
            }

            id = ViewIds.tabLayout;
            TabLayout tabs = ViewBindings.findChildViewById(rootView, ViewIds.tabLayout);
            if (tabs == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, ViewIds.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.reciterName;
            TextView emptyText = ViewBindings.findChildViewById(rootView, ViewIds.reciterName);
            if (emptyText == null) {
                break missingId;
            }

            id = ViewIds.singleReciterName;
            MaterialTextView bottomText = ViewBindings.findChildViewById(rootView, ViewIds.singleReciterName);
            // This last lookup falls out of the block instead of breaking, so a null
            // singleReciterName still reaches the error with its id set.
            if (bottomText != null) {
                // The CoordinatorLayout cast comes after all fourteen lookups. A root of another
                // type is therefore reported as ClassCastException only once every child view was
                // found.
                return new MainScreenBinding((CoordinatorLayout) rootView, backButton, menuButton, headerText, headerContainer, coverImage, avatarImage, tabContainer, divider, pager, progressBar, tabs, toolbar, emptyText, bottomText);
            }
        }
        // Resolves the id to its "package:type/entry" name, so the message reads like "Missing
        // required view with ID: <package>:id/reciterName".
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing id produces the same exception type, so callers can tell which view was
        // absent only from this message text.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
