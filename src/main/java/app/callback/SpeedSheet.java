/*
 * Shows a bottom sheet of playback speed rows plus a close button. onCreateView inflates the
 * binding, shows the indicator for the speed stored under "player_speed", then wires the clicks;
 * both steps need binding, so inflation must come first. Each speed row calls onSpeedClicked with
 * a PlaybackSpeed and then saves that speed's float, and the sheet stays open. The stored speed is
 * read only when the view is created, so a click does not move the indicator while the sheet is
 * open.
 */
package app.callback;

import app.playback.PlaybackSpeed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.settings.PreferenceStore;

import app.ui.binding.ControlPanelBinding;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import res.Themes;

/**
 * Each speed row reports a PlaybackSpeed to the callback and saves its float value under
 * "player_speed". The first button dismisses the sheet.
 */
public final class SpeedSheet extends BottomSheetDialogFragment {


    /**
     * Creates sheets; create is where onSpeedClicked gets set.
     */
    public static final Factory factory = new Factory(null);

    /**
     * Each sheet's own; one the system restores gets it from its host.
     */
    private Function1 onSpeedClicked;
    private ControlPanelBinding binding;

    /**
     * Every listener reads binding, so this must run after inflation in onCreateView.
     */
    private final void setupClicks() {
        ControlPanelBinding controlPanelBinding = this.binding;
        ControlPanelBinding controlPanelBinding2 = null;

        if (controlPanelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            controlPanelBinding = null;
        }

        final SpeedSheet button = this;
        // The first button only dismisses; it neither reports nor saves a speed.
        controlPanelBinding.firstButton.setOnClickListener(view -> onCloseClick(button, view));

        controlPanelBinding2 = this.binding;
        if (controlPanelBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            controlPanelBinding2 = null;
        }

        // Rows pair with speeds as firstLayout SPEED_0_5X, secondLayout SPEED_0_75X, fifthLayout
        // SPEED_1X, thirdLayout SPEED_1_25_X, fourthLayout SPEED_1_75_X and sixthLayout SPEED_2X;
        // a layout change has to keep these pairs.
        controlPanelBinding2.firstLayout.setOnClickListener(view -> onSpeed05Clicked(button, view));

        controlPanelBinding2 = this.binding;
        if (controlPanelBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            controlPanelBinding2 = null;
        }

        controlPanelBinding2.secondLayout.setOnClickListener(view -> onSpeed075Clicked(button, view));

        controlPanelBinding2 = this.binding;
        if (controlPanelBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            controlPanelBinding2 = null;
        }

        controlPanelBinding2.fifthLayout.setOnClickListener(view -> onSpeed1Clicked(button, view));

        controlPanelBinding2 = this.binding;
        if (controlPanelBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            controlPanelBinding2 = null;
        }

        controlPanelBinding2.thirdLayout.setOnClickListener(view -> onSpeed125Clicked(button, view));

        controlPanelBinding2 = this.binding;
        if (controlPanelBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            controlPanelBinding2 = null;
        }

        controlPanelBinding2.fourthLayout.setOnClickListener(view -> onSpeed175Clicked(button, view));

        controlPanelBinding2 = this.binding;
        if (controlPanelBinding2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            controlPanelBinding2 = null;
        }

        controlPanelBinding2.sixthLayout.setOnClickListener(view -> onSpeed2Clicked(button, view));
    }

    private static final void onCloseClick(SpeedSheet sheet, View view) {
        sheet.dismiss();
    }

    /**
     * The callback runs before the save. If the callback reads "player_speed", it still sees the
     * previous speed. A speed click never dismisses the sheet.
     */
    private static final void onSpeed05Clicked(SpeedSheet sheet, View view) {
        Function1 callback = sheet.onSpeedClicked;
        // Throws if the sheet was built without the factory and setOnSpeedClicked was never
        // called.
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onSpeedClicked");
            callback = null;
        }
        PlaybackSpeed speed = PlaybackSpeed.SPEED_0_5X;
        callback.invoke(speed);
        sheet.savePlaybackSpeed(speed);
    }

    /**
     * Same steps as onSpeed05Clicked: report SPEED_0_75X, then save it.
     */
    private static final void onSpeed075Clicked(SpeedSheet sheet, View view) {
        Function1 callback = sheet.onSpeedClicked;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onSpeedClicked");
            callback = null;
        }
        PlaybackSpeed speed = PlaybackSpeed.SPEED_0_75X;
        callback.invoke(speed);
        sheet.savePlaybackSpeed(speed);
    }

    /**
     * Same steps with SPEED_1X.
     */
    private static final void onSpeed1Clicked(SpeedSheet sheet, View view) {
        Function1 callback = sheet.onSpeedClicked;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onSpeedClicked");
            callback = null;
        }
        PlaybackSpeed speed = PlaybackSpeed.SPEED_1X;
        callback.invoke(speed);
        sheet.savePlaybackSpeed(speed);
    }

    /**
     * Same steps with SPEED_1_25_X.
     */
    private static final void onSpeed125Clicked(SpeedSheet sheet, View view) {
        Function1 callback = sheet.onSpeedClicked;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onSpeedClicked");
            callback = null;
        }
        PlaybackSpeed speed = PlaybackSpeed.SPEED_1_25_X;
        callback.invoke(speed);
        sheet.savePlaybackSpeed(speed);
    }

    /**
     * Same steps with SPEED_1_75_X.
     */
    private static final void onSpeed175Clicked(SpeedSheet sheet, View view) {
        Function1 callback = sheet.onSpeedClicked;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onSpeedClicked");
            callback = null;
        }
        PlaybackSpeed speed = PlaybackSpeed.SPEED_1_75_X;
        callback.invoke(speed);
        sheet.savePlaybackSpeed(speed);
    }

    /**
     * Same steps with SPEED_2X.
     */
    private static final void onSpeed2Clicked(SpeedSheet sheet, View view) {
        Function1 callback = sheet.onSpeedClicked;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onSpeedClicked");
            callback = null;
        }
        PlaybackSpeed speed = PlaybackSpeed.SPEED_2X;
        callback.invoke(speed);
        sheet.savePlaybackSpeed(speed);
    }

    /**
     * Compares the stored float to each PlaybackSpeed value with exact ==, so only a value equal
     * to one of them shows an indicator; any other value, including one off by rounding, shows
     * none.
     */
    private final void highlightSelectedSpeed() {
        float speed = PreferenceStore.INSTANCE.getSpeed("player_speed");
        final View targetView;
        ControlPanelBinding controlPanelBinding;

        // Indicators pair with speeds as SPEED_0_5X secondButton, SPEED_0_75X thirdButton,
        // SPEED_1X sixthButton, SPEED_1_25_X fourthButton, SPEED_1_75_X fifthButton and SPEED_2X
        // seventhButton; this map uses other names than the row map in setupClicks, so the two
        // must change together.
        if (speed == PlaybackSpeed.SPEED_0_5X.getValue()) {
            ControlPanelBinding controlPanelBinding2 = this.binding;
            controlPanelBinding = controlPanelBinding2;
            if (controlPanelBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                controlPanelBinding = null;
            }

            targetView = controlPanelBinding.secondButton;
        } else if (speed == PlaybackSpeed.SPEED_0_75X.getValue()) {
            ControlPanelBinding controlPanelBinding2 = this.binding;
            controlPanelBinding = controlPanelBinding2;
            if (controlPanelBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                controlPanelBinding = null;
            }

            targetView = controlPanelBinding.thirdButton;
        } else if (speed == PlaybackSpeed.SPEED_1X.getValue()) {
            ControlPanelBinding controlPanelBinding2 = this.binding;
            controlPanelBinding = controlPanelBinding2;
            if (controlPanelBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                controlPanelBinding = null;
            }

            targetView = controlPanelBinding.sixthButton;
        } else if (speed == PlaybackSpeed.SPEED_1_25_X.getValue()) {
            ControlPanelBinding controlPanelBinding2 = this.binding;
            controlPanelBinding = controlPanelBinding2;
            if (controlPanelBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                controlPanelBinding = null;
            }

            targetView = controlPanelBinding.fourthButton;
        } else if (speed == PlaybackSpeed.SPEED_1_75_X.getValue()) {
            ControlPanelBinding controlPanelBinding2 = this.binding;
            controlPanelBinding = controlPanelBinding2;
            if (controlPanelBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                controlPanelBinding = null;
            }

            targetView = controlPanelBinding.fifthButton;
        } else {
            // No match returns early, leaving every indicator as the layout defines it.
            if (speed != PlaybackSpeed.SPEED_2X.getValue()) {
                return;
            }

            ControlPanelBinding controlPanelBinding2 = this.binding;
            controlPanelBinding = controlPanelBinding2;
            if (controlPanelBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                controlPanelBinding = null;
            }

            targetView = controlPanelBinding.seventhButton;
        }

        // Only makes the matched indicator visible; no other indicator is hidden here.
        targetView.setVisibility(View.VISIBLE);
    }

    private final void savePlaybackSpeed(PlaybackSpeed speed) {
        // Written under the same key that highlightSelectedSpeed reads, so the next sheet shows
        // this speed.
        PreferenceStore.INSTANCE.putFloat("player_speed", speed.getValue());
    }

    @Override
    public int getTheme() {
        return Themes.bottomSheetTheme;
    }

    /**
     * The passed inflater is only null-checked; getLayoutInflater supplies the one used.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");

        LayoutInflater layoutInflater = this.getLayoutInflater();

        binding = ControlPanelBinding.inflate(layoutInflater);

        this.highlightSelectedSpeed();
        this.setupClicks();

        ControlPanelBinding controlPanelBinding = this.binding;

        if (controlPanelBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            controlPanelBinding = null;
        }

        LinearLayout linearLayout = controlPanelBinding.getRoot();
        Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
        return linearLayout;
    }

    public final void setOnSpeedClicked(Function1 callback) {
        onSpeedClicked = callback;
    }

    public static final class Factory {

        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * onSpeedClicked must be non-null. It is kept in the sheet created here.
         */
        public final SpeedSheet create(Function1 onSpeedClicked) {
            Intrinsics.checkNotNullParameter(onSpeedClicked, "onSpeedClicked");

            SpeedSheet sheet = new SpeedSheet();
            sheet.setOnSpeedClicked(onSpeedClicked);
            return sheet;
        }
    }
}
