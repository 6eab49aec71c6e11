/*
 * Holds one numbered choice whose display text is filled in late.
 */
package app.option

/**
 * One entry of the sheet's repeat-amount list. Kotlin reads value and label; the Java list adapter
 * reads value as getNumber() and writes the row's text into label (getTitle/setTitle) when it binds
 * the row, and PlayerManager reads value as the repeat count (getCount).
 */
class NumberOption(val id: Int, @get:JvmName("getNumber") val value: Int) {
    /**
     * label starts null and stays null until the list adapter binds this option's row.
     */
    @get:JvmName("getTitle") @set:JvmName("setTitle")
    var label: String? = null

    fun getCount(): Int = value
}
