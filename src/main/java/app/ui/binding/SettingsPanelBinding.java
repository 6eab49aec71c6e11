/*
 * Binds the settings panel layout, a ScrollView with twenty-one required children that are looked
 * up by id and held in public final fields. inflate builds the tree from LayoutIds.settingsPanel
 * and passes its root to bind. bind either finds every view and calls the private constructor, or
 * throws naming the missing id. Several fields are named differently from the ids they are read
 * from, so when editing the layout, match views by the ViewIds constant used in bind, not by field
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import res.LayoutIds;
import res.ViewIds;

public final class SettingsPanelBinding {
    public final SwitchMaterial switchMobileData;
    public final SwitchMaterial switchKeepScreenOn;
    public final SwitchMaterial switchShowTranslation;
    public final MaterialTextView languageTitle;
    /**
     * Read from ViewIds.backButton.
     */
    public final AppCompatImageView icon;
    /**
     * Read from ViewIds.appLanguageButton.
     */
    public final RelativeLayout languageItem;
    /**
     * Read from ViewIds.translationLanguageButton.
     */
    public final RelativeLayout translationItem;
    public final LinearLayout container;
    /**
     * Read from ViewIds.appLanguageAnchor.
     */
    public final MaterialTextView textLanguage;
    /**
     * Read from ViewIds.translationLanguageAnchor.
     */
    public final MaterialTextView translationTitle;
    /**
     * Read from ViewIds.feedbackButton.
     */
    public final MaterialTextView themeItem;
    /**
     * Read from ViewIds.supportButton.
     */
    public final MaterialTextView notificationItem;
    public final MaterialTextView shareItem;
    public final MaterialTextView translationDialogItem;
    /**
     * Read from ViewIds.termsButton.
     */
    public final MaterialTextView sessionTimerItem;
    /**
     * aboutText through contactText come from aboutButton, rateButton, privacyPolicyButton,
     * websiteButton and contactButton, in that order.
     */
    public final MaterialTextView aboutText;
    public final MaterialTextView rateText;
    public final MaterialTextView privacyPolicyText;
    public final MaterialTextView websiteText;
    public final MaterialTextView contactText;
    /**
     * Read from ViewIds.sessionTimerLayout but typed as a MaterialTextView, so that id must name a
     * text view in the layout or the cast in bind fails.
     */
    public final MaterialTextView sessionTimerLayout;
    /**
     * The ScrollView that the layout inflates to, returned by getRoot.
     */
    private final ScrollView rootView;

    /**
     * Parameters are positional: label1 to label13 fill textLanguage through sessionTimerLayout in
     * declaration order, so bind must pass them in exactly this sequence. Swapping two arguments
     * of the same type still compiles but binds the wrong views.
     */
    private SettingsPanelBinding(ScrollView rootView, SwitchMaterial firstSwitch, SwitchMaterial secondSwitch, SwitchMaterial thirdSwitch, MaterialTextView titleText, AppCompatImageView icon, RelativeLayout firstLayout, RelativeLayout secondLayout, LinearLayout container, MaterialTextView label1, MaterialTextView label2, MaterialTextView label3, MaterialTextView label4, MaterialTextView label5, MaterialTextView label6, MaterialTextView label7, MaterialTextView label8, MaterialTextView label9, MaterialTextView label10, MaterialTextView label11, MaterialTextView label12, MaterialTextView label13) {
        this.rootView = rootView;
        this.switchMobileData = firstSwitch;
        this.switchKeepScreenOn = secondSwitch;
        this.switchShowTranslation = thirdSwitch;
        this.languageTitle = titleText;
        this.icon = icon;
        this.languageItem = firstLayout;
        this.translationItem = secondLayout;
        this.container = container;
        this.textLanguage = label1;
        this.translationTitle = label2;
        this.themeItem = label3;
        this.notificationItem = label4;
        this.shareItem = label5;
        this.translationDialogItem = label6;
        this.sessionTimerItem = label7;
        this.aboutText = label8;
        this.rateText = label9;
        this.privacyPolicyText = label10;
        this.websiteText = label11;
        this.contactText = label12;
        this.sessionTimerLayout = label13;
    }

    public ScrollView getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root's layout parameters from the XML are not applied.
     */
    public static SettingsPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated unattached and added to parent by hand, so bind always gets the layout
     * root. attachToParent true needs a non-null parent.
     */
    public static SettingsPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.settingsPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Looks up each required view in a fixed order and stops at the first one not found. id always
     * holds the last id tried, so the exception names the first missing view. Example: if
     * firstSwitch and secondSwitch are found but thirdSwitch is not, id is ViewIds.switchShowTranslation
     * when the nested ifs fall through.
     */
    public static SettingsPanelBinding bind(View rootView) {
        int id = ViewIds.switchMobileData;
        SwitchMaterial firstSwitch = (SwitchMaterial)ViewBindings.findChildViewById(rootView, id);
        if (firstSwitch != null) {
            id = ViewIds.switchKeepScreenOn;
            SwitchMaterial secondSwitch = (SwitchMaterial)ViewBindings.findChildViewById(rootView, id);
            if (secondSwitch != null) {
                id = ViewIds.switchShowTranslation;
                SwitchMaterial thirdSwitch = (SwitchMaterial)ViewBindings.findChildViewById(rootView, id);
                if (thirdSwitch != null) {
                    id = ViewIds.languageTitle;
                    MaterialTextView titleText = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        // The icon field is filled from backButton; no id named icon is looked up.
                        id = ViewIds.backButton;
                        AppCompatImageView icon = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                        if (icon != null) {
                            // firstLayout and secondLayout become languageItem and
                            // translationItem.
                            id = ViewIds.appLanguageButton;
                            RelativeLayout firstLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
                            if (firstLayout != null) {
                                id = ViewIds.translationLanguageButton;
                                RelativeLayout secondLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
                                if (secondLayout != null) {
                                    id = ViewIds.container;
                                    LinearLayout container = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                    if (container != null) {
                                        // label1 through label13 fill textLanguage through
                                        // sessionTimerLayout in constructor order, each from the
                                        // id set just before its lookup.
                                        id = ViewIds.appLanguageAnchor;
                                        MaterialTextView label1 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                        if (label1 != null) {
                                            id = ViewIds.translationLanguageAnchor;
                                            MaterialTextView label2 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                            if (label2 != null) {
                                                // label3 and label4, read from feedbackButton and
                                                // supportButton, are stored as themeItem and
                                                // notificationItem.
                                                id = ViewIds.feedbackButton;
                                                MaterialTextView label3 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                                if (label3 != null) {
                                                    id = ViewIds.supportButton;
                                                    MaterialTextView label4 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                                    if (label4 != null) {
                                                        id = ViewIds.shareItem;
                                                        MaterialTextView label5 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                                        if (label5 != null) {
                                                            id = ViewIds.translationDialogItem;
                                                            MaterialTextView label6 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                                            if (label6 != null) {
                                                                // label7, read from termsButton, is stored as
                                                                // sessionTimerItem.
                                                                id = ViewIds.termsButton;
                                                                MaterialTextView label7 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                                                if (label7 != null) {
                                                                    id = ViewIds.aboutButton;
                                                                    MaterialTextView label8 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                                                    if (label8 != null) {
                                                                        id = ViewIds.rateButton;
                                                                        MaterialTextView label9 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                                                        if (label9 != null) {
                                                                            id = ViewIds.privacyPolicyButton;
                                                                            MaterialTextView label10 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                                                            if (label10 != null) {
                                                                                id = ViewIds.websiteButton;
                                                                                MaterialTextView label11 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                if (label11 != null) {
                                                                                    id = ViewIds.contactButton;
                                                                                    MaterialTextView label12 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                    if (label12 != null) {
                                                                                        // This is the last lookup; bind reaches the
                                                                                        // constructor only if all twenty-one views are
                                                                                        // non-null.
                                                                                        id = ViewIds.sessionTimerLayout;
                                                                                        MaterialTextView label13 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                        if (label13 != null) {
                                                                                            // rootView is cast to ScrollView only here, after
                                                                                            // every child has been found. A root of any other
                                                                                            // type throws ClassCastException instead of the
                                                                                            // missing-view exception.
                                                                                            return new SettingsPanelBinding((ScrollView)rootView, firstSwitch, secondSwitch, thirdSwitch, titleText, icon, firstLayout, secondLayout, container, label1, label2, label3, label4, label5, label6, label7, label8, label9, label10, label11, label12, label13);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached whenever any lookup returned null. getResourceName turns id into the full
        // package:type/entry name, and the message is thrown as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
