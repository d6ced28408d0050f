/*
 * Shows a player's subtitle cues by hosting an ExoPlayer SubtitleView and passing every styling
 * setter straight through to it. setPlayer moves five event listeners from the previously attached
 * player to the new one and clears the cues on screen. A cue-enter event converts the cue and adds
 * it to an ordered map, and a cue-exit event removes it; each change pushes the map's values to
 * the inner view. Loading or unloading a source clears the cues, and an error detaches the player.
 */
package com.bitmovin.player

import android.content.Context
import android.util.AttributeSet
import com.bitmovin.player.api.event.data.CueEnterEvent
import com.bitmovin.player.api.event.data.CueExitEvent
import com.bitmovin.player.api.event.data.ErrorEvent
import com.bitmovin.player.api.event.data.SourceLoadEvent
import com.bitmovin.player.api.event.data.SourceUnloadedEvent
import com.bitmovin.player.api.event.listener.OnCueEnterListener
import com.bitmovin.player.api.event.listener.OnCueExitListener
import com.bitmovin.player.api.event.listener.OnErrorListener
import com.bitmovin.player.api.event.listener.OnSourceLoadListener
import com.bitmovin.player.api.event.listener.OnSourceUnloadedListener
import com.bitmovin.player.config.track.Cue
import com.bitmovin.player.util.subtitle.CueConverter
import com.google.android.exoplayer2.text.CaptionStyleCompat
import com.google.android.exoplayer2.ui.SubtitleView

class BitmovinSubtitleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SubtitleRendererView(context, attrs) {

    /**
     * The attached player, kept so that its listeners can be removed on the next setPlayer call;
     * null while detached.
     */
    private var player: BitmovinPlayer? = null
    private val subtitleView: SubtitleView = SubtitleViewHelper.createSubtitleView(context, attrs)
    /**
     * Keyed by the player's cue, so an exit event can find its converted cue. The linked map keeps
     * insertion order, so cues render in the order they entered, and re-adding an equal key
     * replaces the value in its old position.
     */
    private val exoCues: MutableMap<Cue, com.google.android.exoplayer2.text.Cue> = linkedMapOf()

    /**
     * Listeners are stored in fields so that removeEventListener receives the very instances that
     * addEventListener was given.
     */
    private val cueEnterListener = OnCueEnterListener { e -> onCueEnter(this, e) }
    private val cueExitListener = OnCueExitListener { e -> onCueExit(this, e) }
    private val errorListener = OnErrorListener { e -> onError(this, e) }
    private val sourceUnloadedListener = OnSourceUnloadedListener { e -> onSourceUnloaded(this, e) }
    private val sourceLoadListener = OnSourceLoadListener { e -> onSourceLoad(this, e) }

    init {
        SubtitleViewHelper.addSubtitleView(this, subtitleView)
    }

    override fun setApplyEmbeddedFontSizes(applyEmbeddedFontSizes: Boolean) {
        subtitleView.setApplyEmbeddedFontSizes(applyEmbeddedFontSizes)
    }

    override fun setApplyEmbeddedStyles(applyEmbeddedStyles: Boolean) {
        subtitleView.setApplyEmbeddedStyles(applyEmbeddedStyles)
    }

    override fun setBottomPaddingFraction(bottomPaddingFraction: Float) {
        subtitleView.setBottomPaddingFraction(bottomPaddingFraction)
    }

    override fun setFixedTextSize(unit: Int, size: Float) {
        subtitleView.setFixedTextSize(unit, size)
    }

    override fun setFractionalTextSize(fractionOfHeight: Float) {
        subtitleView.setFractionalTextSize(fractionOfHeight)
    }

    /**
     * Order matters: detach the old player, clear its cues, then attach the new one. Passing null
     * only detaches, and passing the current player re-registers its listeners and clears the
     * cues.
     */
    override fun setPlayer(bitmovinPlayer: BitmovinPlayer?) {
        this.player?.let {
            it.removeEventListener(cueExitListener)
            it.removeEventListener(cueEnterListener)
            it.removeEventListener(sourceLoadListener)
            it.removeEventListener(sourceUnloadedListener)
            it.removeEventListener(errorListener)
        }

        // Without this, cues from the old player would stay on screen until the new player's cues
        // changed.
        resetCues()

        bitmovinPlayer?.let {
            it.addEventListener(cueExitListener)
            it.addEventListener(cueEnterListener)
            it.addEventListener(sourceLoadListener)
            it.addEventListener(sourceUnloadedListener)
            it.addEventListener(errorListener)
        }

        this.player = bitmovinPlayer
    }

    override fun setStyle(style: CaptionStyleCompat) {
        subtitleView.setStyle(style)
    }

    override fun setUserDefaultStyle() {
        subtitleView.setUserDefaultStyle()
    }

    override fun setUserDefaultTextSize() {
        subtitleView.setUserDefaultTextSize()
    }

    override fun setFractionalTextSize(fractionOfHeight: Float, ignorePadding: Boolean) {
        subtitleView.setFractionalTextSize(fractionOfHeight, ignorePadding)
    }

    private fun resetCues() {
        exoCues.clear()
        // Null clears everything the inner view is drawing.
        subtitleView.setCues(null)
    }

    private fun addCue(cue: Cue) {
        val newCue = CueConverter.createExoPlayerCueFromBitmovinCue(cue)
        exoCues[cue] = newCue

        updateSubtitles()
    }

    private fun removeCue(cue: Cue) {
        exoCues.remove(cue)

        updateSubtitles()
    }

    private fun updateSubtitles() {
        // toList hands the view a snapshot, so later map edits do not alter the list it holds.
        subtitleView.setCues(exoCues.values.toList())
    }

    /**
     * The handlers take the view as a parameter, and each listener field binds its own instance.
     */
    companion object {
        private val onCueEnter = { v: BitmovinSubtitleView, e: CueEnterEvent ->
            v.addCue(e.cue)
        }

        private val onCueExit = { v: BitmovinSubtitleView, e: CueExitEvent ->
            v.removeCue(e.cue)
        }

        /**
         * Removes all listeners and clears the cues, so no further events from that player arrive
         * until setPlayer is called again.
         */
        private val onError = { v: BitmovinSubtitleView, e: ErrorEvent ->
            v.setPlayer(null)
        }

        private val onSourceUnloaded = { v: BitmovinSubtitleView, e: SourceUnloadedEvent ->
            v.resetCues()
        }

        /**
         * Clearing on load keeps cues from a previous source from carrying over.
         */
        private val onSourceLoad = { v: BitmovinSubtitleView, e: SourceLoadEvent ->
            v.resetCues()
        }
    }
}
