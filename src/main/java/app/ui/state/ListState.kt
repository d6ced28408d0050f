/*
 * Four list states: rows loaded, loading, idle, or an error with an optional confirm callback.
 */
package app.ui.state

import function.Callback
import nl.norvovo.tv.presentation.ui.main.model.ErrorData

sealed class ListState {
    data class ListSuccess(val rows: List<LabeledItem>) : ListState()
    object ListLoading : ListState()
    object ListIdle : ListState()
    /**
     * A plain class, so two errors compare equal only if they are the same instance.
     */
    class ListError(
        val errorData: ErrorData = ErrorData(),
        val confirm: Callback?
    ) : ListState()
}
