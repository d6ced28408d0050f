package app.epg.model

import app.broadcast.NotificationDisplay

sealed class DataState {

    object Idle : DataState()

    data class Failure(val error: NotificationDisplay) : DataState()

    /**
     * Map<*, *> accepts any key and value types, so readers must cast entries.
     */
    data class Loaded(val models: Map<*, *>) : DataState()
}
