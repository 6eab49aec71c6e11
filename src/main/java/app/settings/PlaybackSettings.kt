/*
 * Carries one submission of the player settings sheet as a single bundle. All of it is read-only
 * except startSura, endSura and startVerse, which stay writable so that the range can be adjusted
 * after the object is built. Which range fields matter depends on mode: the sura and verse ones
 * for BY_VERSE, the page ones for BY_PAGE.
 */
package app.settings

import app.mode.PlaybackMode
import app.model.Document
import app.model.Order
import app.option.GroupingOption
import app.option.NumberOption
import app.playback.PlaybackSpeed

/**
 * The range and options the player settings sheet hands to the player. The sheet builds it with
 * named arguments, TheReciterActivity with the same arguments in order. Java reads some properties
 * under the player's own names: startSura is the start track (and getSurah(), the sura that
 * playback starts with), endSura the end track, playbackSpeed the speed, groupingChoice the wait
 * option, selectionChanged (set once an amount is picked) turns the repeats on, startAmount is how
 * often each verse repeats and endAmount how often the sura repeats.
 */
class PlaybackSettings(
    val mode: PlaybackMode,
    @get:JvmName("isRepeatEnabled") val selectionChanged: Boolean,
    @get:JvmName("getAyahRepeat") val startAmount: NumberOption?,
    @get:JvmName("getSurahRepeat") val endAmount: NumberOption?,
    @get:JvmName("getWaitOption") val groupingChoice: GroupingOption?,
    @get:JvmName("getSpeed") val playbackSpeed: PlaybackSpeed,
    val selectedReciter: Document,
    @get:JvmName("getStartTrack") @set:JvmName("setStartTrack") var startSura: Order?,
    @get:JvmName("getEndTrack") @set:JvmName("setEndTrack") var endSura: Order?,
    var startVerse: Int,
    val endVerse: Int,
    val startPage: Int,
    val endPage: Int
) {
    /**
     * Java callers get the start track under this name too, and it is null when no start sura was
     * set.
     */
    fun getSurah(): Order? = startSura
}
