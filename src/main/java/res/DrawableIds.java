/*
 * Copies R.drawable ids into constants so code can name icons, indicators and frames without
 * importing R. Each value is a resource id that must be loaded through Resources, and the private
 * constructor keeps the class from being instantiated.
 */
package res;

import app.R;

/** Drawables: the values of {@code R.drawable} under the names the code uses. */
public final class DrawableIds {
    public static final int allTabIcon = R.drawable.allTabIcon;
    public static final int favouriteFilled = R.drawable.favouriteFilled;
    public static final int favouriteOutline = R.drawable.favouriteOutline;
    public static final int favouritesTabIcon = R.drawable.favouritesTabIcon;
    public static final int ic_close = R.drawable.ic_close;
    public static final int ic_next = R.drawable.ic_next;
    public static final int ic_notification = R.drawable.ic_notification;
    public static final int ic_pause = R.drawable.ic_pause;
    public static final int ic_play = R.drawable.ic_play;
    public static final int ic_previous = R.drawable.ic_previous;
    public static final int pausedIndicator = R.drawable.pausedIndicator;
    public static final int playingIndicator = R.drawable.playingIndicator;
    public static final int suraNumberFrame = R.drawable.suraNumberFrame;

    private DrawableIds() {}
}
