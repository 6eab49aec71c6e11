/*
 * Two values only, telling PlaybackSettings whether its verse or its page range applies.
 */
package app.mode;

/** How the player settings sheet marks out a range: by sura and verse, or by mushaf page. */
public enum PlaybackMode {
    BY_VERSE,
    BY_PAGE
}
