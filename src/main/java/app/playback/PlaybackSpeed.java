/*
 * Six fixed speed factors, from half speed to double speed, each constant carrying its own factor.
 */
package app.playback;

/**
 * The speeds the speed sheet and the settings slider offer. getValue() is the factor handed to
 * MediaPlayer's PlaybackParams and stored under "player_speed".
 */
public enum PlaybackSpeed {
    SPEED_0_5X(0.5f),
    SPEED_0_75X(0.75f),
    SPEED_1X(1.0f),
    SPEED_1_25_X(1.25f),
    SPEED_1_75_X(1.75f),
    SPEED_2X(2.0f);

    /**
     * The multiplier itself: 1.0 is normal speed and 2.0 is twice as fast.
     */
    private final float value;

    PlaybackSpeed(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
