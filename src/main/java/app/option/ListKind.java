/*
 * Two kinds: verse numbers or repetition counts, each with its own word.
 */
package app.option;

/** What the numbers in NumberListAdapter count, which decides the word shown next to each. */
public enum ListKind {
    VERSE,
    REPETITION
}
