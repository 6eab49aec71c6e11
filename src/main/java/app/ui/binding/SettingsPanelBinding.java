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

/**
 * View binding for the settingsPanel layout. Every field is required and non-null once built, and
 * the root view is a ScrollView.
 */
public final class SettingsPanelBinding {
    public final SwitchMaterial firstSwitch;
    public final SwitchMaterial secondSwitch;
    public final SwitchMaterial thirdSwitch;
    public final MaterialTextView titleText;
    public final AppCompatImageView icon;
    public final RelativeLayout firstLayout;
    public final RelativeLayout secondLayout;
    public final LinearLayout container;
    public final MaterialTextView label1;
    public final MaterialTextView label2;
    public final MaterialTextView label3;
    public final MaterialTextView label4;
    public final MaterialTextView label5;
    public final MaterialTextView label6;
    public final MaterialTextView label7;
    public final MaterialTextView label8;
    public final MaterialTextView label9;
    public final MaterialTextView label10;
    public final MaterialTextView label11;
    public final MaterialTextView label12;
    public final MaterialTextView label13;
    private final ScrollView rootView;

    /**
     * Private: instances come only from bind, after it has found every view.
     */
    private SettingsPanelBinding(ScrollView rootView, SwitchMaterial firstSwitch, SwitchMaterial secondSwitch, SwitchMaterial thirdSwitch, MaterialTextView titleText, AppCompatImageView icon, RelativeLayout firstLayout, RelativeLayout secondLayout, LinearLayout container, MaterialTextView label1, MaterialTextView label2, MaterialTextView label3, MaterialTextView label4, MaterialTextView label5, MaterialTextView label6, MaterialTextView label7, MaterialTextView label8, MaterialTextView label9, MaterialTextView label10, MaterialTextView label11, MaterialTextView label12, MaterialTextView label13) {
        this.rootView = rootView;
        this.firstSwitch = firstSwitch;
        this.secondSwitch = secondSwitch;
        this.thirdSwitch = thirdSwitch;
        this.titleText = titleText;
        this.icon = icon;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.container = container;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.label10 = label10;
        this.label11 = label11;
        this.label12 = label12;
        this.label13 = label13;
    }

    public ScrollView getRoot() {
        return this.rootView;
    }

    public static SettingsPanelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SettingsPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToParent false and adds the view by hand. The binding's root
        // is therefore the layout itself rather than parent, while parent still lets the inflater
        // build layout params for the root.
        View root = inflater.inflate(LayoutIds.settingsPanel, parent, false);
        // attachToParent true with a null parent throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    /**
     * Looks up each required view in a fixed order and stops at the first one not found. id always
     * holds the last id tried, so the exception names the first missing view. Example: if
     * firstSwitch and secondSwitch are found but thirdSwitch is not, id is ViewIds.thirdSwitch
     * when the nested ifs fall through.
     */
    public static SettingsPanelBinding bind(View rootView) {
        int id = ViewIds.firstSwitch;
        // A view that exists under this id but has another type fails the cast with
        // ClassCastException instead of the missing-view error.
        SwitchMaterial firstSwitch = (SwitchMaterial)ViewBindings.findChildViewById(rootView, id);
        if (firstSwitch != null) {
            id = ViewIds.secondSwitch;
            SwitchMaterial secondSwitch = (SwitchMaterial)ViewBindings.findChildViewById(rootView, id);
            if (secondSwitch != null) {
                id = ViewIds.thirdSwitch;
                SwitchMaterial thirdSwitch = (SwitchMaterial)ViewBindings.findChildViewById(rootView, id);
                if (thirdSwitch != null) {
                    id = ViewIds.titleText;
                    MaterialTextView titleText = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = ViewIds.icon;
                        AppCompatImageView icon = (AppCompatImageView)ViewBindings.findChildViewById(rootView, id);
                        if (icon != null) {
                            id = ViewIds.firstLayout;
                            RelativeLayout firstLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
                            if (firstLayout != null) {
                                id = ViewIds.secondLayout;
                                RelativeLayout secondLayout = (RelativeLayout)ViewBindings.findChildViewById(rootView, id);
                                if (secondLayout != null) {
                                    id = ViewIds.container;
                                    LinearLayout container = (LinearLayout)ViewBindings.findChildViewById(rootView, id);
                                    if (container != null) {
                                        id = ViewIds.label1;
                                        MaterialTextView label1 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                        if (label1 != null) {
                                            id = ViewIds.label2;
                                            MaterialTextView label2 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                            if (label2 != null) {
                                                id = ViewIds.label3;
                                                MaterialTextView label3 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                                if (label3 != null) {
                                                    id = ViewIds.label4;
                                                    MaterialTextView label4 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                                    if (label4 != null) {
                                                        id = ViewIds.label5;
                                                        MaterialTextView label5 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                                        if (label5 != null) {
                                                            id = ViewIds.label6;
                                                            MaterialTextView label6 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                                            if (label6 != null) {
                                                                id = ViewIds.label7;
                                                                MaterialTextView label7 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                                                if (label7 != null) {
                                                                    id = ViewIds.label8;
                                                                    MaterialTextView label8 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                                                    if (label8 != null) {
                                                                        id = ViewIds.label9;
                                                                        MaterialTextView label9 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                                                        if (label9 != null) {
                                                                            id = ViewIds.label10;
                                                                            MaterialTextView label10 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                                                            if (label10 != null) {
                                                                                id = ViewIds.label11;
                                                                                MaterialTextView label11 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                if (label11 != null) {
                                                                                    id = ViewIds.label12;
                                                                                    MaterialTextView label12 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                    if (label12 != null) {
                                                                                        id = ViewIds.label13;
                                                                                        MaterialTextView label13 = (MaterialTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                        if (label13 != null) {
                                                                                            // The root cast happens only after all twenty-one
                                                                                            // children are found. A root that isn't a ScrollView
                                                                                            // throws ClassCastException here.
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

        // getResourceName throws Resources.NotFoundException if id is not a known resource,
        // instead of the NullPointerException below.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is always reported as NullPointerException; bind never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
