/** Stand-in for the player SDK's older DRM system ids: the UUIDs ExoPlayer names for each content protection system. */
package com.bitmovin.player.config.drm

import com.google.android.exoplayer2.C
import java.util.UUID

object DRMSystems {
    @JvmField
    val CLEARKEY_UUID: UUID = C.CLEARKEY_UUID
}
