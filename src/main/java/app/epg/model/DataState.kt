package app.epg.model

import app.broadcast.NotificationDisplay

internal sealed class DataState {

    object Idle : DataState()

    data class Error(val error: NotificationDisplay) : DataState()

    /**
     * Map<*, *> accepts any key and value types, so readers must cast entries.
     */
    data class Success(val models: Map<*, *>) : DataState()
}
