/*
 * Exposes the Material library's resource id so that code can find a bottom sheet's frame.
 */
package app.sheet;

/** Ids of the views that Material's bottom sheet dialog creates. */
public final class SheetIds {
    /** The frame that holds a bottom sheet's content. */
    public static final int container = com.google.android.material.R.id.design_bottom_sheet;

    /**
     * Holds constants only, so it cannot be instantiated.
     */
    private SheetIds() {}
}
