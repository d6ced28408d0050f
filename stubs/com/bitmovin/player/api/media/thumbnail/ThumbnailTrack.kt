/** Stand-in for the player SDK's thumbnail track (a WebVTT file of preview images). */
package com.bitmovin.player.api.media.thumbnail

data class ThumbnailTrack(val url: String)
