/*
 * Asks Android for permanent audio focus for movie playback. It pauses the Player when focus is
 * refused, or when it is later lost in any way other than a plain gain. On API 26 and above the
 * built AudioFocusRequest is cached in focusRequest, so repeated calls reuse it. Older devices
 * fall back to the deprecated stream-based call with one listener object.
 */
package app.player2

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi
import com.bitmovin.player.api.Player

class AudioFocusController(
    private val player: Player,
    context: Context,
 ) {

    /**
     * Null when the cast fails; requests then yield a null result, which is not GRANTED, so
     * playback is paused.
     */
    private val audioManager: AudioManager? = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    private var focusRequest: AudioFocusRequest? = null
    /**
     * Held in a field so every legacy request passes this same listener instance.
     */
    private val legacyFocusListener = AudioManager.OnAudioFocusChangeListener(::onFocusChangeLegacy)

    fun requestFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requestFocusApi26()
        } else {
            requestFocusLegacy()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun requestFocusApi26() {
        val request = focusRequest ?: AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build()
            )
            .setOnAudioFocusChangeListener(::onFocusChangeApi26)
            .build()
            .also { this.focusRequest = it }

        val result = audioManager?.requestAudioFocus(request)
        // Covers FAILED, DELAYED and a null result from a missing AudioManager; all of them pause.
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            player.pause()
        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun onFocusChangeApi26(focusChange: Int) {
        // Transient losses, including ones that allow ducking, also pause, and regaining focus
        // never resumes playback.
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                // nothing to do
            }
            else -> player.pause()
        }
    }

    @Suppress("DEPRECATION")
    private fun requestFocusLegacy() {
        // Every legacy call reuses the same listener instance.
        val result = audioManager?.requestAudioFocus(
            legacyFocusListener,
            AudioManager.STREAM_MUSIC,
            AudioManager.AUDIOFOCUS_GAIN
        )
        if (result != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            player.pause()
        }
    }

    @Suppress("DEPRECATION")
    private fun onFocusChangeLegacy(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                // nothing to do
            }
            else -> player.pause()
        }
    }
}
