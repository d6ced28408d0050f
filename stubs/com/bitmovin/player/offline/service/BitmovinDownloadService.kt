/**
 * Stand-in for the player SDK's offline download service: the base an app's download service extends
 * (ExoPlayer's DownloadService, foreground notification left to the app). Its default requirements for
 * downloads are a network connection.
 */
package com.bitmovin.player.offline.service

import com.google.android.exoplayer2.offline.DownloadService
import com.google.android.exoplayer2.scheduler.Requirements

abstract class BitmovinDownloadService : DownloadService(DownloadService.FOREGROUND_NOTIFICATION_ID_NONE) {
    companion object {
        @JvmField
        val DEFAULT_REQUIREMENTS = Requirements(Requirements.NETWORK)
    }
}
