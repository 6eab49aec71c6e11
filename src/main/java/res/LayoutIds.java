/*
 * Copies R.layout ids into constants so screens, rows, sheets and dialogs are inflated under these
 * names instead of R's. Each value is a layout resource id that is passed to an inflater, not a
 * view, and the private constructor keeps the class from being instantiated.
 */
package res;

import app.R;

/** Layouts: the values of {@code R.layout} under the names the code uses. */
public final class LayoutIds {
    public static final int control_panel = R.layout.control_panel;
    public static final int imageButtonRow = R.layout.imageButtonRow;
    public static final int indexList = R.layout.indexList;
    public static final int labelRow = R.layout.labelRow;
    public static final int mainLayout = R.layout.mainLayout;
    public static final int options_panel = R.layout.options_panel;
    public static final int queueLayout = R.layout.queueLayout;
    public static final int recycler_toolbar = R.layout.recycler_toolbar;
    public static final int settingsDialog = R.layout.settingsDialog;
    public static final int settingsForm = R.layout.settingsForm;
    public static final int settingsPanel = R.layout.settingsPanel;
    public static final int suraItem = R.layout.suraItem;
    public static final int suraItemArabic = R.layout.suraItemArabic;
    public static final int timer_sheet = R.layout.timer_sheet;
    public static final int toolbarLayout = R.layout.toolbarLayout;

    private LayoutIds() {}
}
