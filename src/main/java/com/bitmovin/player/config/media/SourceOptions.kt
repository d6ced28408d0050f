/*
 * Holds a start offset and an optional timeline reference for it, and can be passed in parcels.
 */
package com.bitmovin.player.config.media

import android.os.Parcelable
import com.bitmovin.player.api.source.TimelineReferencePoint

import kotlinx.parcelize.Parcelize

@Parcelize
data class SourceOptions(
    var startOffset: Double = 0.0,
    var startOffsetTimelineReference: TimelineReferencePoint? = null
) : Parcelable
