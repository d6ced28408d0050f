package com.bitmovin.player.ui

import android.view.View
import com.bitmovin.player.BitmovinPlayer
import com.bitmovin.player.api.event.data.RenderFirstFrameEvent
import com.bitmovin.player.api.event.data.SourceLoadEvent
import com.bitmovin.player.api.event.data.TimeChangedEvent
import com.bitmovin.player.api.event.listener.OnRenderFirstFrameListener
import com.bitmovin.player.api.event.listener.OnSourceLoadListener
import com.bitmovin.player.api.event.listener.OnTimeChangedListener

/**
 * A controller that applies the correct visibility to a shutter view while the player is preparing the
 * playback.
 *
 * The view is shown immediately after sourceLoad event was fired. It stays visible until first
 * frame is rendered, unless Bitmovin player's `config.style.hideFirstFrame` option is set to `true`,
 * in which case the view stays visible until the playback actually starts.
 */
class ShutterViewController(player: BitmovinPlayer?, shutterView: View?) {

    private val shutterView = shutterView

    /**
     * A reference to the Bitmovin player associated with this controller.
     *
     * You can change the player reference at any time and the [ShutterViewController] will manage
     * the player event handling and release correctly upon being set or unset.
     */
    var player: BitmovinPlayer? = player
        set(value) {
            // The old player loses these listeners before the new one gets them, so events from
            // only one player reach the shutter. Setting the same player removes and re-adds them.
            field?.let { previousPlayer ->
                removeEventListeners(previousPlayer)
            }

            value?.let { newPlayer ->
                addEventListeners(newPlayer)
            }

            field = value
        }

    /**
     * Kept as fields so the same instances go to both add and remove.
     */
    private val sourceLoadListener = OnSourceLoadListener { handleSourceLoad(it) }
    private val renderFirstFrameListener = OnRenderFirstFrameListener { handleRenderFirstFrame(it) }
    private val timeChangedListener = OnTimeChangedListener { handleTimeChanged(it) }

    /**
     * This block must stay below the listener properties. Kotlin initializes in declaration order,
     * so moving it up would register null listeners. The property initializer has already stored
     * player in the field, so the setter removes the listeners from that same player and then adds
     * them again.
     */
    init {
        this.shutterView?.setVisible()
        this.player = player
    }

    private fun handleSourceLoad(sourceLoadEvent: SourceLoadEvent) {
        this.shutterView?.setVisible()
    }

    private fun handleRenderFirstFrame(renderFirstFrameEvent: RenderFirstFrameEvent) {
        // A null player, config or style configuration leaves the shutter visible. Only an
        // explicit false hides it here; otherwise the next time change hides it.
        if (player?.config?.styleConfiguration?.isHideFirstFrame == false) {
            this.shutterView?.setInvisible()
        }
    }

    private fun handleTimeChanged(timeChangedEvent: TimeChangedEvent) {
        this.shutterView?.setInvisible()
    }

    private fun removeEventListeners(player: BitmovinPlayer) = with (player) {
        removeEventListener(sourceLoadListener)
        removeEventListener(renderFirstFrameListener)
        removeEventListener(timeChangedListener)
    }

    private fun addEventListeners(player: BitmovinPlayer) = with(player) {
        addEventListener(sourceLoadListener)
        addEventListener(renderFirstFrameListener)
        addEventListener(timeChangedListener)
    }
}
