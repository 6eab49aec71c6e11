/*
 * Copies R.color ids into constants so other code can name colours without R. Each value is a
 * resource id that must be resolved through Resources, not a colour value itself.
 */
package res;

import app.R;

/** Colours: the values of {@code R.color} under the names the code uses. */
public final class Colors {
    public static final int highlight = R.color.highlight;
    public static final int pickerCenterText = R.color.pickerCenterText;
    public static final int primary = R.color.primary;
    public static final int rowBackground = R.color.rowBackground;
    public static final int selectedRowBackground = R.color.selectedRowBackground;
    public static final int shareImageBackground = R.color.shareImageBackground;

    private Colors() {}
}
