/*
 * Copies R.style ids into constants for the bottom sheets and the repeat dialog; each value is a
 * style id to pass where a theme is taken.
 */
package res;

import app.R;

/** Styles: the values of {@code R.style} under the names the code uses. */
public final class Themes {
    public static final int bottomSheetStyle = R.style.bottomSheetStyle;
    public static final int bottomSheetTheme = R.style.bottomSheetTheme;
    public static final int repeatDialogTheme = R.style.repeatDialogTheme;

    private Themes() {}
}
