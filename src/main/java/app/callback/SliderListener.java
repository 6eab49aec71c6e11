/*
 * Forwards a Material slider change to SettingsSheet.onSliderChanged, passing the owner sheet,
 * value and fromUser flag unchanged.
 */
package app.callback;

import com.google.android.material.slider.BaseOnChangeListener;
import com.google.android.material.slider.Slider;

public final class SliderListener implements BaseOnChangeListener {

    public final SettingsSheet owner;

    public SliderListener(SettingsSheet owner) {
        this.owner = owner;
    }

    @Override
    public final void onValueChange(Object slider, float value, boolean fromUser) {
        // A non-Slider source throws ClassCastException here.
        forwardValueChange((Slider) slider, value, fromUser);
    }

    public final void forwardValueChange(Slider slider, float value, boolean fromUser) {
        SettingsSheet.onSliderChanged(owner, slider, value, fromUser);
    }
}
