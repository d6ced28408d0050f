/*
 * Immutable pair of an integer offset and a separate string offset.
 */
package app.paging

data class OverviewOffset(
    val offset: Int,
    val stringOffset: String
)
