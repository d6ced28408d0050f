/** Stand-in for the player SDK's DRM settings: the licence server and what goes with the licence request. */
package com.bitmovin.player.api.drm

import androidx.media3.common.C
import java.util.UUID

open class DrmConfig(val licenseUrl: String?, val uuid: UUID) {
    var httpHeaders: MutableMap<String, String>? = null
}

class WidevineConfig(licenseUrl: String?) : DrmConfig(licenseUrl, C.WIDEVINE_UUID) {
    var preferredSecurityLevel: String? = null
}
