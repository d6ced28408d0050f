package app.list

import androidx.recyclerview.widget.RecyclerView

/**
 * isDone is a var so it can be set in place. isEnabled and isDone default to false.
 */
data class PaginationModel(
        val data: ListPosition,
        val isEnabled: Boolean = false,
        var isDone: Boolean = false,
        val onPaginationLoadEnded: (itemCount: Int) -> Unit
)
