/*
 * Supplies audio track labels read from the first DASH manifest response. As a response
 * preprocessor, it parses that manifest once with DashManifestParser. It keeps each audio
 * adaptation set's first-representation label, from the first period only, in a map. getAudioLabel
 * then looks tracks up by id in that map and falls back to the track's own label. Every path
 * returns null, so responses pass through unchanged.
 */
package app.network

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import com.bitmovin.player.api.media.audio.AudioLabeler
import com.bitmovin.player.api.media.audio.AudioTrack
import com.bitmovin.player.api.network.HttpRequestType
import com.bitmovin.player.api.network.HttpResponse
import java.io.ByteArrayInputStream
import logging.Logger

class ManifestAudioLabeler : AudioLabeler, HttpResponsePreprocessor {

    /**
     * Keys are the positions of the audio sets among the audio sets, as strings such as "0" or
     * "1", not the sets' own ids.
     */
    private val labelsByIndex = mutableMapOf<String, String>()

    // Set once the first DASH manifest response has been handled
    private var manifestParsed: Boolean = false

    override fun getAudioLabel(audioTrack: AudioTrack): String {
        return labelsByIndex[audioTrack.id] ?: audioTrack.label
    }

    override fun preprocessHttpResponse(
        type: HttpRequestType,
        response: HttpResponse
    ): HttpResponse? {
        if (manifestParsed) {
            return null
        }
        return when (type) {
            HttpRequestType.ManifestDash -> {
                // Only the first DASH manifest response is parsed.
                manifestParsed = true
                try {
                    val parser = DashManifestParser()

                    val res = parser.parse(Uri.EMPTY, ByteArrayInputStream(response.body))

                    if (res.periodCount > 0) {
                        // For example, if period 0 has video, audio and audio sets, the two audio
                        // sets get keys "0" and "1". An unlabeled set stores nothing, so lookups
                        // for its key fall back.
                        res.getPeriod(0).adaptationSets.filter { it.type == C.TRACK_TYPE_AUDIO }.forEachIndexed { index, set ->
                            val format = set.representations.firstOrNull()?.format
                            format?.label?.let { labelsByIndex.put(index.toString(), it) }
                        }
                    }

                } catch (exception: Exception) {
                    Logger.error(exception, "Failed to read audio tracks from manifest")
                }
                null
            }

            else -> null
        }
    }
}
