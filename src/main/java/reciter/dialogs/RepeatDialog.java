/*
 * Shows a bottom sheet where the user picks how many times to repeat, and whether a surah or an
 * ayah repeats, then passes that choice to the player manager and to the caller. newInstance puts
 * the starting count in a static field and the callback on the dialog. onViewCreated checks the
 * saved repeat type, fills the picker with seven labels, wires the buttons and selects the
 * starting count. Pressing OK runs applyRepeat, which turns the picked index into a count, reads
 * the verse now playing, saves the count and type to preferences, sets the player's repeat config
 * and calls the callback with the count.
 */
package reciter.dialogs;

import res.StringRes;
import res.Themes;
import res.ViewIds;

import app.model.Invoice;
import app.model.Order;
import app.quran.data.QuranQueries;
import app.settings.PreferenceStore;
import app.ui.UiUtils;
import app.ui.binding.SettingsDialogBinding;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import my.gardatra.thereciter.config.AppConfig;
import my.gardatra.thereciter.main_view.ReplayDecision;
import my.gardatra.thereciter.player.manager.PlayerService;

import java.util.ArrayList;

public final class RepeatDialog extends BottomSheetDialogFragment {

    public static final Companion Companion;
    private static final String TAG;
    /**
     * The initial value is static, so every instance shares it, and each call to newInstance
     * overwrites it for any dialog already shown. The callback belongs to each dialog; one the
     * system restores gets it from its host.
     */
    private Function1 onRepeatChoose;
    private static int initialValue;
    /**
     * Inflates on the first getBinding call using the fragment's layout inflater, then reuses the
     * result, so onCreateView and every later lookup reach the same views.
     */
    private final Lazy binding$delegate;
    /**
     * Set only in applyRepeat from the player state at the moment OK is pressed; nothing else here
     * reads this field or currentVerse.
     */
    private Order currentSurah;
    private Invoice currentVerse;

    /**
     * Holds the factory; a caller builds the dialog through newInstance so the starting count and
     * the callback are set before it is shown.
     */
    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The values go into the static field and the dialog, not into the fragment's arguments.
         */
        public RepeatDialog newInstance(int initialValue, Function1 onRepeatChoose) {
            Intrinsics.checkNotNullParameter(onRepeatChoose, "onRepeatChoose");
            RepeatDialog dialog = new RepeatDialog();
            setInitialValue(initialValue);
            dialog.setOnRepeatChoose(onRepeatChoose);
            return dialog;
        }
    }

    public RepeatDialog() {
        this.binding$delegate = LazyKt.lazy(() -> createBinding(this));
    }

    private static SettingsDialogBinding createBinding(RepeatDialog dialog) {
        return SettingsDialogBinding.inflate(dialog.getLayoutInflater());
    }

    private SettingsDialogBinding getBinding() {
        return (SettingsDialogBinding) this.binding$delegate.getValue();
    }

    /**
     * Counts 0 to 5 come straight from the picker index. The starting verse number defaults to 1
     * and is replaced only when the media player exists and is playing, and both a current surah
     * and a verse at the current position are found.
     */
    private void applyRepeat() {
        int counts = getBinding().picker.getValue();
        // The last picker option stands for 100 repeats
        if (counts == 6) {
            counts = 100;
        }

        int initialSurah = 1;
        if (PlayerService.mediaPlayer != null && PlayerService.mediaPlayer.isPlaying()) {
            this.currentSurah = AppConfig.getInstance().getPlayerManager().getCurrentSurah();
            Order surahOrder = this.currentSurah;
            if (surahOrder != null) {
                long currentSurah = surahOrder.getSerial();
                int currentMillis = PlayerService.mediaPlayer.getCurrentPosition();
                // The lookup uses the surah's serial and the player's position in milliseconds;
                // getQuantity of the verse found becomes the starting number handed to the player.
                this.currentVerse = QuranQueries.INSTANCE.getVerseByTrackAndTime(currentSurah, currentMillis);
                Invoice verse = this.currentVerse;
                if (verse != null) {
                    initialSurah = verse.getQuantity();
                }

                Log.e(TAG, "mCurrentVerses-> " + initialSurah);
            }
        }

        // Both the saved type string and the decision read the same checked id: radioSurah gives
        // surah, and any other id, including none checked, gives ayah.
        String repeatType = getBinding().radioGroup.getCheckedRadioButtonId() == ViewIds.radioSurah ? "surah" : "ayah";
        ReplayDecision surah = getBinding().radioGroup.getCheckedRadioButtonId() == ViewIds.radioSurah ? ReplayDecision.repeatSurah(counts) : ReplayDecision.repeatAyah(counts);
        PreferenceStore.INSTANCE.putInt("repeat_limit", counts);
        PreferenceStore.INSTANCE.putString("repeat_type", repeatType);
        // A count of 0 swaps the decision for continueAction, yet the preferences still record 0
        // together with the chosen type.
        ReplayDecision decision = counts == 0 ? ReplayDecision.continueAction() : surah;
        AppConfig.getInstance().getPlayerManager().setRepeatConfig(requireContext(), decision, "repeat", initialSurah);
        // With no callback set, throwUninitializedPropertyAccessException throws, so the null
        // assignment is never reached; by then the preferences and player config have already been
        // changed.
        Function1 callback = onRepeatChoose;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("onRepeatChoose");
            callback = null;
        }
        callback.invoke(counts);
    }

    /**
     * A label's position in this list is its picker value: 0 for no repeat, 1 to 5 for those
     * counts, 6 for the max label. Each call builds a fresh list from string resources.
     */
    private ArrayList buildRepeatOptions() {
        ArrayList<String> options = new ArrayList<>();
        options.add(getString(StringRes.noRepeat));
        options.add("1 " + getString(StringRes.timesSuffix));
        options.add("2 " + getString(StringRes.timesSuffix));
        options.add("3 " + getString(StringRes.timesSuffix));
        options.add("4 " + getString(StringRes.timesSuffix));
        options.add("5 " + getString(StringRes.timesSuffix));
        options.add(getString(StringRes.maxRepeat));
        return options;
    }

    private void bindButtons() {
        TextView okay = getBinding().secondLabel;
        Intrinsics.checkNotNullExpressionValue(okay, "tvOkay");
        // Mask 1 keeps the default click interval
        UiUtils.setSafeClickListener$default(okay, 0L, () -> onOkayClick(this), 1, null);

        TextView cancel = getBinding().firstLabel;
        Intrinsics.checkNotNullExpressionValue(cancel, "tvCancel");
        UiUtils.setSafeClickListener$default(cancel, 0L, () -> onCancelClick(this), 1, null);
    }

    /**
     * Applying comes before dismissing, so requireContext in applyRepeat runs while the fragment
     * still has its context.
     */
    private static Unit onOkayClick(RepeatDialog dialog) {
        dialog.applyRepeat();
        dialog.dismiss();
        return Unit.INSTANCE;
    }

    private static Unit onCancelClick(RepeatDialog dialog) {
        dialog.dismiss();
        return Unit.INSTANCE;
    }

    /**
     * The range 0 to 6 comes from the option count minus one; setDisplayedValues needs at least as
     * many labels as values in that range, and the formatter maps an index to the same label.
     */
    private void setupPicker() {
        NumberPicker picker = getBinding().picker;
        picker.setMinValue(0);
        picker.setMaxValue(buildRepeatOptions().size() - 1);
        picker.setFormatter(index -> formatOption(this, index));
        picker.setDisplayedValues((String[]) buildRepeatOptions().toArray(new String[0]));
    }

    private static String formatOption(RepeatDialog dialog, int index) {
        return (String) dialog.buildRepeatOptions().get(index);
    }

    private void restoreSelection() {
        getBinding().picker.setValue(initialValue == 100 ? 6 : initialValue); // the saved count 100 is the last index
    }

    /**
     * With no saved type the surah button is checked; any stored string other than surah checks
     * the ayah button. It also attaches a dismiss action to the cancel label.
     */
    private void restoreRepeatType() {
        String repeatType = PreferenceStore.INSTANCE.getString("repeat_type", "surah");
        int checkedId = Intrinsics.areEqual(repeatType, "surah")
                ? ViewIds.radioSurah
                : ViewIds.radioAyah;
        getBinding().radioGroup.check(checkedId);
        TextView cancel = getBinding().firstLabel;
        Intrinsics.checkNotNullExpressionValue(cancel, "tvCancel");
        UiUtils.setSafeClickListener$default(cancel, 0L, () -> dismissOnCancel(this), 1, null);
    }

    private static Unit dismissOnCancel(RepeatDialog dialog) {
        dialog.dismiss();
        return Unit.INSTANCE;
    }

    /**
     * The order counts: setupPicker must set the picker's range before restoreSelection sets the
     * value inside it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        restoreRepeatType();
        setupPicker();
        bindButtons();
        restoreSelection();
    }

    /** The sheet opens whole, as the app's other sheets do, so that OK and Cancel show on a small screen. */
    @Override
    public void onStart() {
        super.onStart();
        ((BottomSheetDialog) requireDialog()).getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public int getTheme() {
        return Themes.repeatDialogTheme;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The lazy binding is usually created here; the container goes unused, so the root is
        // returned unattached.
        return getBinding().getRootView();
    }

    static {
        Companion = new Companion(null);
        // Simple class name taken through Kotlin reflection; applyRepeat logs the starting verse
        // number under it.
        TAG = Reflection.getOrCreateKotlinClass(RepeatDialog.class).getSimpleName();
    }

    public final void setOnRepeatChoose(Function1 callback) {
        onRepeatChoose = callback;
    }

    /**
     * Static so newInstance can set it before any dialog exists; the value stays until the next
     * call.
     */
    public static final void setInitialValue(int value) {
        initialValue = value;
    }
}
