/*
 * Converts cast MediaTracks to player tracks. The label falls back from name to language to the
 * numeric track id, and the player id is that number as a string.
 */
package com.bitmovin.player.core.cast

import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.media.subtitle.SubtitleTrack
import com.google.android.gms.cast.MediaTrack

internal object CastTrackMapper {
    fun MediaTrack.toAudioTrack() = AudioTrack(
        contentId,
        name ?: language ?: id.toString(),
        id.toString(),
        language = language
    )

    fun MediaTrack.toSubtitleTrack() = SubtitleTrack(
        contentId,
        contentType,
        name ?: language ?: id.toString(),
        id.toString(),
        language = language
    )
}
