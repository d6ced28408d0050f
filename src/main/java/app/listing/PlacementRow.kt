/*
 * A titled row of icon items that reports item clicks and its own appearance through callbacks,
 * and serves as filter-rows state.
 */
package app.listing

import androidx.compose.runtime.Immutable

@Immutable
data class PlacementRow(
    val id: String,
    val title: String,
    val items: List<Item>,
    val onItemClick: (item: Item) -> Unit,
    val onAppear: () -> Unit,
) : FilterRowsState {

    @Immutable
    data class Item(
        val id: String,
        val title: String,
        val iconUrl: String,
        val iconSignature: String?,
    )
}
