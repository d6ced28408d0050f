/** Stand-in for the player SDK's hook that names audio tracks. */
package com.bitmovin.player.api.media.audio

interface AudioLabeler {
    fun getAudioLabel(audioTrack: AudioTrack): String
}
