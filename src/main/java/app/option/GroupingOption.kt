package app.option

/**
 * One entry of the sheet's wait-between-verses list. Id 1 is "without"; the Java adapter shows
 * label as getTitle(), and PlayerManager scales the wait by amountType.
 */
class GroupingOption(val id: Int, @get:JvmName("getTitle") val label: String, val amountType: AmountType)
