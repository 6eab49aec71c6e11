/*
 * Shows a single-choice AlertDialog of translation names and writes the tapped name to the
 * preferences before closing. The stored value is the displayed label, so the check mark only
 * appears while that label reads the same in the current language.
 */
package dialogs;

import res.StringRes;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.settings.PreferenceStore;

import java.util.Arrays;

/**
 * The settings screen's translation dialog: lists the translation languages and stores the chosen
 * one under "translation_language", the key the settings screen's translation menu writes.
 */
public class Translation extends DialogFragment {

    public static final String TAG = "Translation";

    public static Translation newInstance() {
        return new Translation();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The verse data carries one translation, the English one.
        String[] languages = {getString(StringRes.englishTranslation)};
        // -1 (nothing stored yet) shows no item checked.
        int checked = Arrays.asList(languages).indexOf(PreferenceStore.INSTANCE.getString("translation_language", ""));
        return new AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(languages, checked, (dialog, which) -> {
                    // which indexes languages, and the label rather than the index is what gets
                    // stored.
                    PreferenceStore.INSTANCE.putString("translation_language", languages[which]);
                    // Tapping an item closes the dialog at once, so no confirm button is needed.
                    dismiss();
                })
                .create();
    }
}
