/*
 * Extension helpers over WindowInformation for offsets, source-type-dependent shifts and copies.
 * For HLS, positions shift relative to the window offset (window start minus session start); for
 * other source types they shift relative to the absolute window start. The seconds variant adds
 * the session start only for non-HLS sources. The copy helpers rebuild the matching concrete
 * subtype and keep the live-only fields. copyWindow rebases a window onto new session start times.
 * The JVM class name is fixed as WindowInformationKt for Java callers.
 */
@file:JvmName("WindowInformationKt")

package com.bitmovin.player.core.time

import com.bitmovin.player.api.source.SourceType
import com.bitmovin.player.core.media.TimeUtils

/**
 * Holds the offset between the window start time and the session start time.
 */
internal val WindowInformation.windowOffset: Long
    get() = windowStartTime - sessionStartTime

/**
 * Indicates a live window.
 */
internal val WindowInformation.isLiveWindow: Boolean
    get() = this is LiveWindowInformation

/**
 * Indicates a non-live, VOD stream.
 */
internal val WindowInformation.isVodWindow: Boolean
    get() = this is VodWindowInformation

/**
 * Adds the given offset to the window start time.
 */
internal fun WindowInformation.shiftWindowStart(offset: Long) = windowStartTime + offset

/**
 * Example: windowStartTime 10000, sessionStartTime 4000 and offset 500 give 6000+500 = 6500.
 */
internal fun WindowInformation.shiftWindowOffset(offset: Long) = windowOffset + offset

/**
 * Same as [shiftWindowOffset].
 */
internal fun WindowInformation.applyWindowOffset(offset: Long) = shiftWindowOffset(offset)

/**
 * Adds the session start time, in seconds, to the given seconds.
 */
private fun WindowInformation.shiftBySessionStart(seconds: Double): Double =
    TimeUtils.toSeconds(sessionStartTime) + seconds

/**
 * With the numbers above, HLS yields 6500 while any other source type yields 10000+500 = 10500.
 */
internal fun WindowInformation.shiftForSourceType(offset: Long, sourceType: SourceType): Long {
    return if (sourceType == SourceType.Hls) {
        shiftWindowOffset(offset)
    } else {
        shiftWindowStart(offset)
    }
}

/**
 * Adds the session start time to the given seconds for all sources except HLS.
 */
internal fun WindowInformation.shiftSecondsForSourceType(seconds: Double, sourceType: SourceType): Double {
    // HLS seconds are returned unchanged. All other types get the session start added after
    // TimeUtils.toSeconds converts it.
    return if (sourceType != SourceType.Hls) {
        shiftBySessionStart(seconds)
    } else {
        seconds
    }
}

/**
 * Returns a copy of the same subtype with the session start times replaced.
 */
internal fun WindowInformation.copyWindow(
    newSessionStartTime: Long,
    newLocalSessionStartTime: Long,
): WindowInformation {
    return if (areStartTimesSynthesized) {
        // Synthesized start times move the window start along with the session, keeping its
        // distance from the old local session start. Example: windowStartTime 10000,
        // localSessionStartTime 8000 and newSessionStartTime 20000 give a relative offset of 2000
        // and a new window start of 22000.
        val relativeWindowStartOffset = windowStartTime - localSessionStartTime
        copyWindowInformation(
            windowStartTime = newSessionStartTime + relativeWindowStartOffset,
            sessionStartTime = newSessionStartTime,
            localSessionStartTime = newLocalSessionStartTime,
        )
    } else {
        // Non-synthesized window start times are kept as they are; only the two session times
        // change.
        copyWindowInformation(
            sessionStartTime = newSessionStartTime,
            localSessionStartTime = newLocalSessionStartTime,
        )
    }
}

/**
 * Each parameter defaults to the receiver's value, so callers name only what changes. The when has
 * no else branch, so adding another subtype to the sealed class fails to compile here until it is
 * handled. The live branch carries liveStartTime and liveWindowDuration over from the receiver,
 * because they are not parameters.
 */
internal fun WindowInformation.copyWindowInformation(
    windowStartTime: Long = this.windowStartTime,
    sessionStartTime: Long = this.sessionStartTime,
    localSessionStartTime: Long = this.localSessionStartTime,
    areStartTimesSynthesized: Boolean = this.areStartTimesSynthesized,
    duration: Long = this.duration,
    elapsedRealTimeEpochOffset: Long? = this.elapsedRealTimeEpochOffset,
): WindowInformation = when (this) {
    is LiveWindowInformation -> copyLiveWindow(
        windowStartTime = windowStartTime,
        sessionStartTime = sessionStartTime,
        localSessionStartTime = localSessionStartTime,
        areStartTimesSynthesized = areStartTimesSynthesized,
        duration = duration,
        elapsedRealTimeEpochOffset = elapsedRealTimeEpochOffset,
        liveStartTime = liveStartTime,
        liveWindowDuration = liveWindowDuration,
    )
    is VodWindowInformation -> copyVodWindow(
        windowStartTime = windowStartTime,
        sessionStartTime = sessionStartTime,
        localSessionStartTime = localSessionStartTime,
        areStartTimesSynthesized = areStartTimesSynthesized,
        duration = duration,
        elapsedRealTimeEpochOffset = elapsedRealTimeEpochOffset,
    )
}

/**
 * Every argument is required; copyWindowInformation fills them from its defaults.
 */
internal fun LiveWindowInformation.copyLiveWindow(
    windowStartTime: Long,
    sessionStartTime: Long,
    localSessionStartTime: Long,
    areStartTimesSynthesized: Boolean,
    duration: Long,
    elapsedRealTimeEpochOffset: Long?,
    liveStartTime: Long,
    liveWindowDuration: Long,
): LiveWindowInformation = LiveWindowInformation(
    windowStartTime = windowStartTime,
    sessionStartTime = sessionStartTime,
    localSessionStartTime = localSessionStartTime,
    areStartTimesSynthesized = areStartTimesSynthesized,
    duration = duration,
    elapsedRealTimeEpochOffset = elapsedRealTimeEpochOffset,
    liveStartTime = liveStartTime,
    liveWindowDuration = liveWindowDuration,
)

/**
 * VOD counterpart of copyLiveWindow, with no live-only fields to carry.
 */
internal fun VodWindowInformation.copyVodWindow(
    windowStartTime: Long,
    sessionStartTime: Long,
    localSessionStartTime: Long,
    areStartTimesSynthesized: Boolean,
    duration: Long,
    elapsedRealTimeEpochOffset: Long?,
): VodWindowInformation = VodWindowInformation(
    windowStartTime = windowStartTime,
    sessionStartTime = sessionStartTime,
    localSessionStartTime = localSessionStartTime,
    areStartTimesSynthesized = areStartTimesSynthesized,
    duration = duration,
    elapsedRealTimeEpochOffset = elapsedRealTimeEpochOffset,
)
