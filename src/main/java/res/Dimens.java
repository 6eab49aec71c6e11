/*
 * Holds the id of the player bar height, which SlidingUpPanel turns into pixels when it lays out.
 */
package res;

import app.R;

/** Dimensions: the values of {@code R.dimen} under the names the code uses. */
public final class Dimens {
    public static final int playerBarHeight = R.dimen.playerBarHeight;

    private Dimens() {}
}
