/**
 * Stand-in for the player SDK's ad item status (where a scheduled ad item is in its load cycle) and the
 * listener a ScheduledAdItem tells of each change; AdLoadState is the name other ad files give the status.
 */
package com.bitmovin.player.core.advertising

enum class AdItemStatus {
    NOT_LOADED,
    LOADING,
    LOADED,
    ERROR,
    DESTROYED,
}

typealias AdLoadState = AdItemStatus

internal fun interface AdItemStateListener {
    fun onStatusChanged(item: ScheduledAdItem, status: AdItemStatus)
}
