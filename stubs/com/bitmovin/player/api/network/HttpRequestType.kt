/** Stand-in for the player SDK's kinds of HTTP request it makes. */
package com.bitmovin.player.api.network

enum class HttpRequestType {
    ManifestDash,
    ManifestHlsMaster,
    ManifestHlsVariant,
    ManifestSmooth,
    MediaVideo,
    MediaAudio,
    MediaSubtitles,
    MediaThumbnails,
    DrmLicenseWidevine,
    Unknown,
}
