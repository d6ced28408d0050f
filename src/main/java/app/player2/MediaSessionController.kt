/*
 * Mirrors the Player into a MediaSessionCompat so system media controls can drive and observe
 * playback. The session starts active, and its callback maps stop and pause to player.pause and
 * play to player.play, so a stop never releases anything. The set*State methods publish a
 * PlaybackStateCompat built from the player's current position and speed, and publish nothing
 * while casting. Nothing here recreates the session after release, so release must be the last
 * call.
 */
package app.player2

import android.content.Context
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.bitmovin.player.api.Player

class MediaSessionController(
    private val player: Player,
    context: Context,
) {

    /**
     * The string is the session tag; one session lives for the whole controller.
     */
    private val mediaSession = MediaSessionCompat(context, "StreamBox")

    init {
        // Active from construction, so media buttons reach the callback before any state is
        // published.
        mediaSession.setActive(true)

        mediaSession.setCallback(object : MediaSessionCompat.Callback() {
            override fun onStop() {
                player.pause()
            }

            // Pause and stop share the same action, so a stop leaves the position where it is.
            override fun onPause() {
                player.pause()
            }

            override fun onPlay() {
                player.play()
            }
        })
    }

    fun deactivateSession() {
        mediaSession.setActive(false)
    }

    fun activateSession() {
        mediaSession.setActive(true)
    }

    fun setStoppedState() {
        if (!player.isCasting) {
            // Live streams report position 0. Otherwise currentTime is converted from seconds to
            // milliseconds and truncated by toLong.
            val playbackState = PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_STOPPED, if (player.isLive) 0 else ((player.currentTime * 1000).toLong()), player.playbackSpeed.toFloat())
                .build()
            mediaSession.setPlaybackState(playbackState)
        }
    }

    fun setErrorState() {
        if (!player.isCasting) {
            // Same position rule as setStoppedState: 12.3456 s becomes 12345 ms, while a live
            // stream reports 0.
            val playbackState = PlaybackStateCompat.Builder()
                    .setState(PlaybackStateCompat.STATE_ERROR, if (player.isLive) 0 else ((player.currentTime * 1000).toLong()), player.playbackSpeed.toFloat())
                    .build()
            mediaSession.setPlaybackState(playbackState)
        }
    }

    fun setPausedState() {
        if (!player.isCasting) {
            val playbackState = PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PAUSED, if (player.isLive) 0 else ((player.currentTime * 1000).toLong()), player.playbackSpeed.toFloat())
                .build()
            mediaSession.setPlaybackState(playbackState)
        }
    }

    fun setPlayingState() {
        // Unlike the other setters, casting here calls setActive(false) and publishes no state.
        if (player.isCasting) {
            mediaSession.setActive(false)
        } else {
            val playbackState = PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PLAYING, if (player.isLive) 0 else ((player.currentTime * 1000).toLong()), player.playbackSpeed.toFloat())
                .build()
            mediaSession.setPlaybackState(playbackState)
        }
    }

    /**
     * Unlike setPausedState, which reports position 0 for live streams, this publishes nothing at
     * all for live content.
     */
    fun setPausedStateNotLive() {
        if (!player.isCasting && !player.isLive) {
            val playbackState = PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_PAUSED, (player.currentTime * 1000).toLong(), player.playbackSpeed.toFloat())
                .build()
            mediaSession.setPlaybackState(playbackState)
        }
    }

    fun release() {
        // Deactivated before release so controllers stop targeting the session first.
        mediaSession.setActive(false)
        mediaSession.release()
    }

    fun setMetadata(posterUrl: String, title: String, description: String) {
        // putString returns the builder, so run yields it and build is called once after all three
        // keys are set.
        val metadata = MediaMetadataCompat.Builder().run {
            putString(MediaMetadataCompat.METADATA_KEY_ART_URI, posterUrl)
            putString(MediaMetadataCompat.METADATA_KEY_TITLE, title)
            putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_DESCRIPTION, description)
        }
        mediaSession.setMetadata(metadata.build())
    }
}
