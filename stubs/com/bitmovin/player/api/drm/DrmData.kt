/** Stand-in for the player SDK's DRM data parsed from a manifest. */
package com.bitmovin.player.api.drm

data class DrmData(val uuid: java.util.UUID?, val data: ByteArray?)
