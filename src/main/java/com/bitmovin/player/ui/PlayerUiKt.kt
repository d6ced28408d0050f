/*
 * Holds shared lookup data and naming helpers for the player UI. It groups listener types into two
 * lists, one for fullscreen and picture-in-picture events and one for general playback, cast, ad,
 * quality, subtitle and VR events. It also derives callback names from listener and event classes
 * by string rewriting. The two name functions are built to agree: a listener type named
 * On<X>Listener and an event class named <X>Event both map to on<X>, so an event can be paired
 * with the name inferred for a listener type. A URL check wraps Android's URLUtil.
 */
package com.bitmovin.player.ui

import android.webkit.URLUtil
import com.bitmovin.player.api.event.data.BitmovinPlayerEvent
import com.bitmovin.player.api.event.listener.EventListener
import com.bitmovin.player.api.event.listener.OnAdClickedListener
import com.bitmovin.player.api.event.listener.OnAdErrorListener
import com.bitmovin.player.api.event.listener.OnAdFinishedListener
import com.bitmovin.player.api.event.listener.OnAdScheduledListener
import com.bitmovin.player.api.event.listener.OnAdSkippedListener
import com.bitmovin.player.api.event.listener.OnAdStartedListener
import com.bitmovin.player.api.event.listener.OnAudioAddedListener
import com.bitmovin.player.api.event.listener.OnAudioChangedListener
import com.bitmovin.player.api.event.listener.OnAudioDownloadQualityChangedListener
import com.bitmovin.player.api.event.listener.OnAudioPlaybackQualityChangedListener
import com.bitmovin.player.api.event.listener.OnAudioQualityChangedListener
import com.bitmovin.player.api.event.listener.OnAudioRemovedListener
import com.bitmovin.player.api.event.listener.OnCastAvailableListener
import com.bitmovin.player.api.event.listener.OnCastPausedListener
import com.bitmovin.player.api.event.listener.OnCastPlaybackFinishedListener
import com.bitmovin.player.api.event.listener.OnCastPlayingListener
import com.bitmovin.player.api.event.listener.OnCastStartListener
import com.bitmovin.player.api.event.listener.OnCastTimeUpdatedListener
import com.bitmovin.player.api.event.listener.OnCueEnterListener
import com.bitmovin.player.api.event.listener.OnCueExitListener
import com.bitmovin.player.api.event.listener.OnDvrWindowExceededListener
import com.bitmovin.player.api.event.listener.OnErrorListener
import com.bitmovin.player.api.event.listener.OnFullscreenEnterListener
import com.bitmovin.player.api.event.listener.OnFullscreenExitListener
import com.bitmovin.player.api.event.listener.OnMutedListener
import com.bitmovin.player.api.event.listener.OnPausedListener
import com.bitmovin.player.api.event.listener.OnPictureInPictureAvailabilityChangedListener
import com.bitmovin.player.api.event.listener.OnPlayListener
import com.bitmovin.player.api.event.listener.OnPlaybackFinishedListener
import com.bitmovin.player.api.event.listener.OnPlayingListener
import com.bitmovin.player.api.event.listener.OnReadyListener
import com.bitmovin.player.api.event.listener.OnSeekListener
import com.bitmovin.player.api.event.listener.OnSeekedListener
import com.bitmovin.player.api.event.listener.OnSourceLoadListener
import com.bitmovin.player.api.event.listener.OnSourceLoadedListener
import com.bitmovin.player.api.event.listener.OnSourceUnloadedListener
import com.bitmovin.player.api.event.listener.OnStallEndedListener
import com.bitmovin.player.api.event.listener.OnStallStartedListener
import com.bitmovin.player.api.event.listener.OnSubtitleAddedListener
import com.bitmovin.player.api.event.listener.OnSubtitleChangedListener
import com.bitmovin.player.api.event.listener.OnSubtitleRemovedListener
import com.bitmovin.player.api.event.listener.OnTimeChangedListener
import com.bitmovin.player.api.event.listener.OnTimeShiftListener
import com.bitmovin.player.api.event.listener.OnTimeShiftedListener
import com.bitmovin.player.api.event.listener.OnUnmutedListener
import com.bitmovin.player.api.event.listener.OnVRStereoChangedListener
import com.bitmovin.player.api.event.listener.OnVRViewingDirectionChangeListener
import com.bitmovin.player.api.event.listener.OnVRViewingDirectionChangedListener
import com.bitmovin.player.api.event.listener.OnVideoDownloadQualityChangedListener
import com.bitmovin.player.api.event.listener.OnVideoPlaybackQualityChangedListener
import com.bitmovin.player.api.event.listener.OnVideoQualityChangedListener
import com.bitmovin.player.ui.event.listener.OnFullscreenDisabledListener
import com.bitmovin.player.ui.event.listener.OnFullscreenEnabledListener
import kotlin.reflect.KClass

/**
 * Computed once, on first read, from the PlayerUi class. Later reads reuse that same instance.
 */
internal val logger: lv.a_2 by lazy { lv.b_2.i(PlayerUi::class.java) }

/**
 * These are the listener types tied to fullscreen and picture-in-picture state. They are listed
 * apart from the general player types that follow.
 */
internal val fullscreenEventListenerTypes: List<KClass<out EventListener<out BitmovinPlayerEvent>>> = listOf(
    OnFullscreenEnabledListener::class,
    OnFullscreenDisabledListener::class,
    OnPictureInPictureAvailabilityChangedListener::class,
    OnFullscreenEnterListener::class,
    OnFullscreenExitListener::class,
)

/**
 * These are the general player listener types. Each entry is a KClass, so its simple name can be
 * turned into a callback name by getEventListenerMethodName.
 */
internal val playerEventListenerTypes: List<KClass<out EventListener<out BitmovinPlayerEvent>>> = listOf(
    OnPlayListener::class,
    OnPausedListener::class,
    OnStallStartedListener::class,
    OnStallEndedListener::class,
    OnPlaybackFinishedListener::class,
    OnSeekListener::class,
    OnSeekedListener::class,
    OnTimeChangedListener::class,
    OnCastStartListener::class,
    OnCastTimeUpdatedListener::class,
    OnCastAvailableListener::class,
    OnCastPausedListener::class,
    OnCastPlayingListener::class,
    OnCastPlaybackFinishedListener::class,
    OnErrorListener::class,
    OnCueEnterListener::class,
    OnCueExitListener::class,
    OnSourceLoadListener::class,
    OnSourceLoadedListener::class,
    OnSourceUnloadedListener::class,
    OnTimeShiftedListener::class,
    OnTimeShiftListener::class,
    OnDvrWindowExceededListener::class,
    OnMutedListener::class,
    OnUnmutedListener::class,
    OnSubtitleAddedListener::class,
    OnSubtitleChangedListener::class,
    OnSubtitleRemovedListener::class,
    OnAdStartedListener::class,
    OnAudioAddedListener::class,
    OnAdSkippedListener::class,
    OnAdErrorListener::class,
    OnAdFinishedListener::class,
    OnAdClickedListener::class,
    OnAdScheduledListener::class,
    OnVideoDownloadQualityChangedListener::class,
    OnVideoPlaybackQualityChangedListener::class,
    OnVideoQualityChangedListener::class,
    OnAudioQualityChangedListener::class,
    OnAudioDownloadQualityChangedListener::class,
    OnAudioPlaybackQualityChangedListener::class,
    OnAudioChangedListener::class,
    OnAudioRemovedListener::class,
    OnVRStereoChangedListener::class,
    OnVRViewingDirectionChangedListener::class,
    OnVRViewingDirectionChangeListener::class,
    OnReadyListener::class,
    OnPlayingListener::class,
)

/**
 * Infers the corresponding method name of a specified [EventListener] [listenerType].
 */
internal fun getEventListenerMethodName(listenerType: KClass<out EventListener<*>>): String {
    // Only the first character is lowercased, and every occurrence of "Listener" is removed, not
    // just the suffix. For example, OnPlayListener becomes onPlayListener and then onPlay.
    // OnVRViewingDirectionChangeListener becomes onVRViewingDirectionChange. The !! throws when
    // simpleName is null, as it is for anonymous classes, so only named listener types may be
    // passed.
    return listenerType.simpleName!!.replaceFirstChar { it.lowercaseChar() }.replace("Listener", "")
}

/**
 * Infers the corresponding event name of a specified [BitmovinPlayerEvent] [event].
 */
internal fun getEventName(event: BitmovinPlayerEvent): String {
    // This uses the runtime class of the event, so a subclass contributes its own simple name.
    // Every "Event" substring is removed and "on" is prefixed, with the remaining casing left as
    // is. For example, PlayEvent becomes onPlay, which matches the name derived from
    // OnPlayListener. An anonymous event object makes the !! throw.
    return "on${event::class.simpleName!!.replace("Event", "")}"
}

/**
 * This is a public String extension that returns whatever Android's URLUtil.isValidUrl reports for
 * the receiver.
 */
fun String.isValidUrl(): Boolean = URLUtil.isValidUrl(this)
