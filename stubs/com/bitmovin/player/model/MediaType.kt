/** Stand-in for the player SDK's older media type of a buffer or track: audio or video. */
package com.bitmovin.player.model

enum class MediaType {
    AUDIO,
    VIDEO,
}
