/*
 * Models the EPG screen's overall data outcome: idle, a failure with a notification to show, or
 * per-channel view states.
 */
package app.epg.model

import app.broadcast.NotificationDisplay
import app.epg.model2.EpgChannel

sealed class DataState {

    object Idle : DataState()

    data class Failure(val error: NotificationDisplay) : DataState()

    /** Each channel's page state. */
    data class Loaded(val models: Map<EpgChannel, ViewState>) : DataState()
}
