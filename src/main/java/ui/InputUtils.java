/*
 * Static helpers: one hides the soft keyboard for an activity's window, and one turns typed search
 * text into a plain form so it can be matched. The private constructor keeps the class from being
 * instantiated.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Keyboard and search-text helpers. */
public final class InputUtils {
    private InputUtils() {
    }

    public static void hideKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        // When nothing has focus, the decor view's window token is used instead, so the hide
        // request still reaches this activity's window.
        View view = focused != null ? focused : activity.getWindow().getDecorView();
        InputMethodManager manager =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Prepares typed search text for matching: surrounding spaces are dropped, and so are the Arabic
     * vowel marks (harakat, tatweel, dagger alif), and the hamza forms of alif become a plain alif,
     * so "سُورَة" and "إبراهيم" match the plain spelling.
     */
    public static String normalize(String text) {
        // The two character classes do not overlap, so the order of the two replacements does not
        // change the result; trim runs first and throws on null text.
        return text.trim()
                .replaceAll("[\\u064B-\\u0652\\u0640\\u0670]", "")
                .replaceAll("[\\u0622\\u0623\\u0625]", "\u0627");
    }
}
