/*
 * Row state for a header with a title and an optional icon.
 */
package app.listing

data class HeaderRow(
    val id: String,
    val title: String,
    val iconUrl: String?,
    val iconUrlSignature: String?,
) : FilterRowsState
