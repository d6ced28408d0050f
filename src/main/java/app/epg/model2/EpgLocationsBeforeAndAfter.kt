/*
 * Groups guide items into two lists, named before and after.
 */
package app.epg.model2

data class EpgLocationsBeforeAndAfter(
    val before: List<EpgItem>,
    val after: List<EpgItem>
)
