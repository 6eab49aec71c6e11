/*
 * Five wait choices, with WITHOUT first and the four scaled waits then running from shortest to
 * longest.
 */
package app.option;

/**
 * How long the player waits after each verse, measured against that verse's start time
 * (PlayerManager scales it: a quarter, a half, the whole, or one and a half).
 */
public enum AmountType {
    WITHOUT,
    AMOUNT_QUARTER_VERSE,
    AMOUNT_HALF_VERSE,
    AMOUNT_VERSE,
    AMOUNT_VERSE_AND_HALF
}
