/**
 * Stand-in for the player SDK's older offline option enums: the download state of one offline track
 * entry, and the action (download or delete) an app sets on it.
 */
package com.bitmovin.player.offline.options

enum class OfflineOptionEntryState {
    DOWNLOADED,
    DOWNLOADING,
    NOT_DOWNLOADED,
    DELETING,
}

enum class OfflineOptionEntryAction {
    DOWNLOAD,
    DELETE,
}
