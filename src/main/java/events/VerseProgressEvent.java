/*
 * Bundles what the screen needs to show the current verse as five fields that are set once in the
 * constructor. The three strings are for display only, and the two numbers identify the verse.
 * trackIndex is a long, the same type as AudioRequest's index, so the two can be compared without
 * a cast.
 */
package events;

/**
 * Posted by PlayerService with the verse under the current position: its text, its label
 * ("Aya 5"), its translation, its number in the sura and the sura's number (trackIndex).
 */
public class VerseProgressEvent {
    private final String text;
    private final String verseLabel;
    private final String translation;
    private final int verseIndex;
    private final long trackIndex;

    public VerseProgressEvent(String text, String verseLabel, String translation, int verseIndex, long trackIndex) {
        this.text = text;
        this.verseLabel = verseLabel;
        this.translation = translation;
        this.verseIndex = verseIndex;
        this.trackIndex = trackIndex;
    }

    public String getText() {
        return text;
    }

    public String getVerseLabel() {
        return verseLabel;
    }

    public String getTranslation() {
        return translation;
    }

    public int getVerseIndex() {
        return verseIndex;
    }

    public long getTrackIndex() {
        return trackIndex;
    }
}
